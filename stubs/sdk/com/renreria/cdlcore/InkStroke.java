/*
 * Stand-in for com.renreria.cdlcore.InkStroke of the Renreria pen SDK (not served by any
 * registry): a finished stroke reported by the device in live mode. The code reads nothing of it.
 */
package com.renreria.cdlcore;

public class InkStroke {
}
