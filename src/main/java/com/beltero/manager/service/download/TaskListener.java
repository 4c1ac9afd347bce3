/*
 * Callback interface with one method reporting that a task finished.
 */
package com.beltero.manager.service.download;

interface TaskListener {

	void onFinished();

}
