/*
 * Empty holder for app-level parameters; it declares no fields.
 */
package com.beltero.manager.core.utils.bi.model;

public class AppParams {
}
