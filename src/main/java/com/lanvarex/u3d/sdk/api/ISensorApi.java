/*
 * Contract to open and close sensors by int type, with resume and pause hooks after I_init.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface ISensorApi {
	public void I_init(Activity activity);
	
	public void resume();
	
	public void pause();
	
	public void openSensor(int sensorType);
    
    public void closeSensor(int sensorType);
}
