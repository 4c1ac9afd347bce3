/*
 * Empty marker type with no fields and no link to DownloadEvent, so it carries no bean.
 */
package com.beltero.manager.module.download.event;

public class DownloadingEvent{
}
