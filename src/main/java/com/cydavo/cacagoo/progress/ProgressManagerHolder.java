/*
 * Holds the single ProgressManager, created when this class is first initialized.
 */
package com.cydavo.cacagoo.progress;

class ProgressManagerHolder {

	static ProgressManager manager = new ProgressManager();
}
