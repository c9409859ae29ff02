/*
 * Builds the parameter set for an ad request by reading device, app, network, screen and location
 * details from Android services at construction. The constructor stores the Context and calls
 * initData, which fills the public fields in order through private getters. ver, os, osversion, ua
 * and ip are fixed literals rather than values read from the device. network must be assigned
 * before getWifissid runs, because that getter reads the field. An exception that escapes a getter
 * ends initData silently and leaves all later fields unset.
 */
package com.brirarex.wifiprotect.json.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.Locale;

public class ADRequest{
	public String height;// : {} //高，单位像素
    public String network;//: {} //当前使用的联网方式：wifi 或移动网络子类型编号
    public String ua; //: String, //User-Agent
    public String appname;// {} //应用的名称
    public String token;
    public String androidid; //{} //Android ID
    public String imei; //: {} //IMEI
   public String appid;// {} //应用的ID
    public String appversion; //{} //当前的应用版本号
    public String density; //: {} //屏幕像素密度
    public String imsi;// {} //SIM 卡的 IMSI
    public String lat;// {} //纬度
    public String wifissid;//: {} //当前 SSID
    public String lid;
    public String model; //{} //当前的型号
    public String time;
    public String apppackagename;// {} //应用的包名
    public String ip;
    public String screenwidth;// ; {} //设备分辨率宽
    public String brand;
    public String manufacturer;// {} //当前的生产商
    public String screenheight;// : {} //设备分辨率高
    public String lon;// {} //经度
    public String width;// {} //宽，单位像素
    public String mac;// {} //MAC 地址
    public String language;// {} //当前的语言
    private String key;
    final String ver = "1.7.4";
    final String os = "1";
    final String osversion  = "4.2.2";
    /**
     * transient keeps the Context out of any serialization that honours the modifier, such as Java
     * serialization.
     */
    private transient Context context;
    
    //实例化所有参数
    public ADRequest(Context context) {
    	// appversion is set before initData, so it is present even if initData stops early.
    	appversion = "3.0.1";
		this.context = context;
		initData();
	}
	/**
	 * A single catch wraps every assignment, so the first exception that escapes a getter skips
	 * all the remaining fields and logs nothing.
	 */
	private void initData() {
    	try {
    		this.androidid = getAndroidId();
			System.out.println("androidId"+this.androidid);
			this.imei = getImei();
	    	this.appname = getAppName();
	    	this.apppackagename = getAppPackageName();
	    	this.imsi = getImsi();
	    	this.mac = getMac();
	    	// This must come before getWifissid below, which reads network; if network were still
	    	// null there, the SSID would be null.
	    	this.network = getNetWorkType();
	    	this.screenwidth = getScreenWidth();
	    	this.screenheight = getScreenHeight();
	    	// width and height repeat the screen size, and each call queries the display again.
	    	this.width = getScreenWidth();
	    	this.height = getScreenHeight();
	    	this.manufacturer = getManufacturer();
	    	this.brand = getBrand();
	    	// brand comes from Build.BRAND, model from Build.MODEL.
	    	this.model = android.os.Build.MODEL;
	    	this.language = getLanguage();
	    	this.wifissid = getWifissid();
	    	this.density = getDensity();
	    	this.lon = getLon();
	    	this.lat=getLat();
	    	// ip is a fixed literal rather than an address read from the device.
	    	this.ip = "203.0.113.24";
	    	this.ua = getUA();
    		System.out.println(imei + "," + appname + "," + apppackagename + "," + imsi + "," + mac + "," + network + "," +
        			time + "," + screenwidth + "," + screenheight + "," + width + "," + height + "," + manufacturer + "," +
        			brand + "," + model + "," + language + "," + wifissid + "," + density + "," + lon + "," + lat);
		} catch (Exception e) {
		}
    	
	}
    /**
     * Returns the same User-Agent string on every device.
     */
    private String getUA() {
    	return "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 4 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.122 Mobile Safari/537.36";
      }
    /**
     * Returns the Wi-Fi IPv4 address as dotted text when the active network is Wi-Fi. Otherwise,
     * or if any lookup throws, it returns null.
     */
    private String getIp() {
    	try {
			if ("wifi".equals(getNetWorkType())) {
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			    WifiInfo wifiinfo = wm.getConnectionInfo();
			    return int2ip(wifiinfo.getIpAddress());
			}
		} catch (Exception e) {
		}
          return null;
      }
    // 将 int 类型的 IP 转换为 String 类型
    private String int2ip(int ip) {
          // The octets are read from the lowest byte upward, so 0x0501A8C0 becomes 192.168.1.5.
          StringBuilder sb = new StringBuilder();   
          sb.append(ip & 0xFF).append(".");  
          sb.append((ip >> 8) & 0xFF).append(".");  
          sb.append((ip >> 16) & 0xFF).append(".");  
          // >> 24 is an arithmetic shift, but the & 0xFF mask keeps the top octet within 0–255
          // even when the int is negative.
          sb.append((ip >> 24) & 0xFF);  
          return sb.toString();  
      }
	/**
	 * Uses only the last known GPS fix and never requests a new one. It returns "" when GPS is
	 * disabled, no fix exists, or the lookup throws.
	 */
	private String getLat() {
		String lat = "";
	    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
	    try
	    { 
	        if(lm.isProviderEnabled (LocationManager.GPS_PROVIDER) ) 
	        { 
	          Location gpsLoc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER); 
	          if(gpsLoc!=null){ 
		          lat = gpsLoc.getLatitude()+ "";
		          	return lat;
	          		 } 
	          }  
	    } 
	    catch (Exception e){ 
	        System.out.println("经纬度异常 ： "+ e.getMessage()); 
	    }      
	    return lat;
	}
	/**
	 * Does the same GPS-only lookup as getLat and returns the longitude, or "".
	 */
	private String getLon() {
		String lon = "";
	    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
	    try
	    { 
	        if(lm.isProviderEnabled (LocationManager.GPS_PROVIDER) ) 
	        { 
	          Location gpsLoc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER); 
	          if(gpsLoc!=null){ 
	        	  lon = gpsLoc.getLongitude()+ "";
		          return lon;
	           } 
	       }
	    } 
	    catch (Exception e){ 
	        System.out.println("经纬度异常 ： "+ e.getMessage()); 
	    }      
	    return lon;
	}
	/**
	 * density is the display scale factor as a float, so the text reads like "2.0" or "1.5".
	 */
	private String getDensity() {
        float density = context.getResources().getDisplayMetrics().density;
		return density+"";
	}
	/**
	 * Reads the MAC only while the active network is Wi-Fi; otherwise, or when any call throws, it
	 * returns null.
	 */
	private String getMac() {
    	try {
    		
			if ("wifi".equals(getNetWorkType())) {
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			    WifiInfo wifiinfo = wm.getConnectionInfo();
			    return wifiinfo.getMacAddress().toString();
			}
		} catch (Exception e) {
		}
        return null;
	}
	private String getWifissid() {
		try {
			// If network is null, equals throws, and the catch makes the SSID null. getSSID
			// returns the name as Android reports it, which may include surrounding double quotes.
			if(network.equals("wifi")){
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			    WifiInfo wifiinfo = wm.getConnectionInfo();
				return wifiinfo.getSSID().toString();
			}
		} catch (Exception e) {
		}
			return null;
	}
	private String getLanguage() {
		// Only the language code is sent, for example "zh", without the country.
		Locale l = context.getResources().getConfiguration().locale;
		return l.getLanguage();
	}
	private String getManufacturer() {
		System.out.println("manufacturer" + android.os.Build.MANUFACTURER);
		return android.os.Build.MANUFACTURER;
	}
	private String getBrand() {
		System.out.println("Brand="+android.os.Build.BRAND);
		return android.os.Build.BRAND;
	}
	/**
	 * getSize gives the usable display area in pixels, which can be smaller than the physical
	 * screen. The method returns null if the lookup throws.
	 */
	@SuppressLint("NewApi") private String getScreenHeight() {
		String height = null;
		try {
			WindowManager  wm  =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			/* 取得窗口属性 */
			Point  point = new Point();
			wm.getDefaultDisplay().getSize(point);
			height = String.valueOf(point.y);
		} catch (Exception e) {
		}
		return height;
	}
	/**
	 * Does the same display query as getScreenHeight and returns the x extent.
	 */
	@SuppressLint("NewApi") private String getScreenWidth() {
		String width = null;
		try {
			WindowManager  wm  =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			/* 取得窗口属性 */
			Point  point = new Point();
			wm.getDefaultDisplay().getSize(point);
			width = String.valueOf(point.x);
		} catch (Exception e) {
		}
		return width;
	}
	/**
	 * Returns the current time in milliseconds as text. substring(0, 13) keeps 13 digits, which is
	 * the whole value for present-day timestamps. A shorter value would make substring throw, and
	 * the method would return null.
	 */
	private String getTime() {
		String time = null;
		try {
			long timeStamp = System.currentTimeMillis();
			time = String.valueOf(timeStamp).substring(0, 13);
			return time;
		} catch (Exception e) {
		}
		return time;
	}
	/**
	 * Returns "wifi" for a Wi-Fi connection, the mobile subtype code as text for a mobile
	 * connection (LTE gives "13"), and null for any other type. It also returns null when there is
	 * no active network, because getType then throws and is caught. The mobile path also stores
	 * the code in the network field.
	 */
	private String getNetWorkType() {
        
			try{
				TelephonyManager telephonyManager = (TelephonyManager) this.context 
				          .getSystemService(Context.TELEPHONY_SERVICE);
	            ConnectivityManager connec = (ConnectivityManager) this.context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo activeNetInfo = connec.getActiveNetworkInfo();
	            // 如果没有网络，则不判断
	            switch (activeNetInfo.getType()) {
	            case ConnectivityManager.TYPE_WIFI:
	                	 return "wifi";
	            case ConnectivityManager.TYPE_MOBILE:{
	                int cnt = activeNetInfo.getSubtype();
	                    // Every branch of this chain, the final else included, does the same
	                    // thing, so any subtype is returned as its number.
	                    if (cnt == TelephonyManager.NETWORK_TYPE_EVDO_B) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_HSDPA) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_GPRS) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_EDGE) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_EHRPD) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_HSPA) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_EVDO_A) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_IDEN) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_HSUPA) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_LTE) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_HSPAP) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_EVDO_0) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_UMTS) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_1xRTT) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    } else if (cnt == TelephonyManager.NETWORK_TYPE_CDMA) {
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    }
	                    else{
	                    	network = String.valueOf(cnt);
	                    	return network;
	                    }
	            }
	            }
	            return null;
			} catch (Exception e) {
			}
			return null;
    }
	/**
	 * Returns the SIM subscriber ID, or "" when that ID is null or reading it throws.
	 */
	private String getImsi() {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi=tm.getSubscriberId()==null?"":tm.getSubscriberId();
			return imsi;
		} catch (Exception e) {
		}
		return imsi;
	}

	private String getAppPackageName() {
		String appPackName = null;
		try {
			appPackName = context.getPackageName();
			return appPackName;
		} catch (Exception e) {
		}
		return appPackName;
	}

	/**
	 * Looks up this app's ApplicationInfo by its package name to read the display label; returns
	 * null if the lookup fails.
	 */
	private String getAppName() {
		String appName = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(getAppPackageName(), 0);
			appName = pm.getApplicationLabel(info).toString();
			return appName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	private String getImei() {
		TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		// getDeviceId throws SecurityException without phone-state permission; the IMEI is then
		// left null and initData goes on.
		try {
			return mTelephony.getDeviceId();
		} catch (SecurityException e) {
		}
		return null;
	}

	/**
	 * This call has no try of its own, so an exception here goes straight to initData's catch, and
	 * no other field is set.
	 */
	private String getAndroidId(){
		 return Settings.Secure.getString(context.getContentResolver(),
                 Settings.Secure.ANDROID_ID);
	}
	
}
