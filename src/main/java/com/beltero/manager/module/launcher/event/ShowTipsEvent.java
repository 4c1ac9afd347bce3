/*
 * Empty marker event: it carries no data, only its type.
 */
package com.beltero.manager.module.launcher.event;

public class ShowTipsEvent {
}
