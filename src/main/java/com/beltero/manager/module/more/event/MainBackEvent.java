/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.beltero.manager.module.more.event;

public class MainBackEvent {
}
