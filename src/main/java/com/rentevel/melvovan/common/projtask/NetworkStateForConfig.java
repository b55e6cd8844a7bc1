/*
 * Receives connectivity broadcasts, works out whether any network is connected and of what kind,
 * and passes the result on to listeners. onReceive scans the system's network list, records a
 * numeric type in the static networkType and dispatches a ConnectivityTask through TaskScheduler.
 * The static listeners list is shared with ConnectivityTask and guarded by synchronizing on the
 * list itself. getInstance keeps one lazily built receiver, but the public constructor allows
 * others, and all of them share the same static state.
 */
package com.rentevel.melvovan.common.projtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测网络连接的改变
 */
public class NetworkStateForConfig extends BroadcastReceiver
{
	public interface NetworkStateListener
	{
		void onNetworkChanged(boolean avaliable);
	}

	private static int networkType = 0;
	private static NetworkStateForConfig instance = null;
	private static Object instanceLock = new Object();

	static List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();
	private Context appContext;

	public NetworkStateForConfig()
	{
		appContext = SeekApplication.getInstance().getApplicationContext();
		LogUtil.d("NETWORK_STATUS", "new NetworkStateForConfig : "+listeners.toString());
	}

	public static NetworkStateForConfig getInstance()
	{
		if (instance == null)
		{
			synchronized (instanceLock)
			{
				if (instance == null)
				{
					instance = new NetworkStateForConfig();
					LogUtil.d("NETWORK_STATUS", "new NetworkStateForConfig ");
				}

			}
		}
		return instance;
	}

	public static void addListener(NetworkStateListener listener)
	{
		LogUtil.d("NETWORK_STATUS", "addListener : " +listeners.toString());
		// Null listeners are ignored, and a listener already in the list (by equals) is not added
		// twice; the check and the add happen under the list's lock.
		if (listener != null)
		{
			synchronized (listeners)
			{
				if (!listeners.contains(listener))
				{
					listeners.add(listener);
				}
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Any other action is ignored; for this one a ConnectivityTask is dispatched in every
		// case, carrying false when no manager or connected network was found.
		if (intent.getAction().compareTo(ConnectivityManager.CONNECTIVITY_ACTION) == 0)
		{
			
			long start = System.currentTimeMillis();

			Context applicationContext = SeekApplication.getInstance().getApplicationContext();
			boolean isNetworkConnected = false;
			ConnectivityManager connectivity = (ConnectivityManager) applicationContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null)
			{
				LogUtil.d("NETWORK_STATUS",
						"\t isNetworkConnected false, connectivity is null, time:"
								+ (System.currentTimeMillis() - start));
			}
			else
			{
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null)
				{
					for (int i = 0; i < info.length; i++)
					{
						// Only the first connected entry is used because the break below stops the
						// scan, so the order returned by getAllNetworkInfo decides which type is
						// recorded.
						if (info[i].isConnected())
						{
							switch (info[i].getType()) {
							// Wi-Fi gives 1; the mobile subtypes listed first give 3, the next
							// group gives 2, and any other subtype or network type gives 0 while
							// still counting as connected.
							case ConnectivityManager.TYPE_WIFI:
								networkType = 1;
								break;
							
							case ConnectivityManager.TYPE_MOBILE:
							case 50: // handled like a mobile connection
								switch (info[i].getSubtype())
								{
								case TelephonyManager.NETWORK_TYPE_GPRS:
								case TelephonyManager.NETWORK_TYPE_EDGE:
								case TelephonyManager.NETWORK_TYPE_CDMA:
								case TelephonyManager.NETWORK_TYPE_1xRTT:
								case TelephonyManager.NETWORK_TYPE_IDEN:
									networkType = 3;
									break;
								case TelephonyManager.NETWORK_TYPE_UMTS:
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
								case TelephonyManager.NETWORK_TYPE_HSDPA:
								case TelephonyManager.NETWORK_TYPE_HSUPA:
								case TelephonyManager.NETWORK_TYPE_HSPA:
									networkType = 2;
									break;

								default:
									networkType = 0;
									break;
								}
								break;

							default:
								networkType = 0;
								break;
							}

							isNetworkConnected = true;
							LogUtil.d("NETWORK_STATUS",
									"\t isNetworkConnected true, time:"
											+ (System.currentTimeMillis() - start));
							break;
						}
					}
				}
				// networkType is not reset here, so when nothing is connected it keeps the value
				// from the last connected broadcast.
				if (!isNetworkConnected)
				{
					LogUtil.d("NETWORK_STATUS",
							"\t isNetworkConnected, return false, time:"
									+ (System.currentTimeMillis() - start));
				}
			}

			 ConnectivityTask task = new ConnectivityTask(this, isNetworkConnected);
			 TaskScheduler.getInstance().dispatch(task);

		}
	}
}
