/*
 * Reports whether the device has an active, available network, and if not, prompts the user with a
 * dialog that offers to open the wireless settings screen. checkNetworkState returns its answer at
 * once; the dialog is shown alongside and does not change the returned value.
 */
package com.solsavio.sdk.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

public class NetworkCheck
{
    /*
     * 判断网络是否可用，否则提示设置网络
     */
    public static boolean checkNetworkState(final Context context)
	{
	    ConnectivityManager manager = (ConnectivityManager) context
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    // Null network info means no connection, so isAvailable is consulted only when an active
	    // network exists.
	    boolean flag = manager.getActiveNetworkInfo() != null;
	    if (flag)
	    {
	    	 flag = manager.getActiveNetworkInfo().isAvailable();  	
	    }
	    
	    if (!flag)
	    {
	            // The dialog is built from this context, so it must be able to host one, such as
	            // an Activity.
	            NetworkCheck.setNetwork(context);
	    }
	    return flag;
	}

    private static void setNetwork(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("网络提示信息");
        builder.setMessage("网络不可用，如果继续，请先设置网络！");
        builder.setPositiveButton("设置",
                new android.content.DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog,
                            final int which)
                    {
                        // Opens the system wireless settings; the network state must be checked
                        // again after the user returns.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                });

        // Cancel has an empty listener, so the dialog simply closes.
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog,
                            final int which)
                    {
                    }
                });
        builder.create();
        builder.show();
    }
}
