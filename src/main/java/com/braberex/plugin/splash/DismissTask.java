/*
 * Timer task that dismisses the AdDialog when its scheduled delay ends; any exception from dismiss
 * is swallowed.
 */
package com.braberex.plugin.splash;

import java.util.TimerTask;

class DismissTask extends TimerTask
	{
		final AdDialog dialog;

		@Override
		public void run()
		{
			try
			{
				dialog.dismiss();
			}
			catch (Exception ex) { }
		}

		DismissTask(AdDialog dialog)
		{
			this.dialog = dialog;
		}
}
