/*
 * Stand-in for com.renreria.inkcanvas.control.InkingListener of the Renreria pen and ink SDK (not
 * served by any registry): a listener for inking events. The code only keeps one, so it names no
 * event.
 */
package com.renreria.inkcanvas.control;

public interface InkingListener {
}
