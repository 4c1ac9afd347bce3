/*
 * Empty marker class with no data; unlike the DownloadEvent subclasses, it carries no bean.
 */
package com.beltero.manager.module.download.event;

public class TaskFinishEvent {}
