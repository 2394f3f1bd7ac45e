package com.quadaro.mindmeister.dialogs;

/*
 * Interface for a callback to the DurationDialog
 */
public interface DurationDialogCallback {
	/**
	 * From DurationDialog, duration is between 1 and 10000 and unit is an index into effortUnits.
	 */
	public void didChangeDuration(Integer duration, Integer unit);
	/**
	 * Sent by the dialog's Remove button.
	 */
	public void didDeleteDuration();
}
