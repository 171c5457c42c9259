/*
 * Stand-in for com.renreria.ink.rasterization.SolidColorBrush of the Renreria pen and ink SDK (not
 * served by any registry): the brush that fills a stroke with the paint's plain colour.
 */
package com.renreria.ink.rasterization;

public class SolidColorBrush {
}
