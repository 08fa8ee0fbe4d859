package com.lordatra.dexpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for sending data to the remote API
 *
 */
public final class HttpClientHelper {

	private static char[] stringTable;
	private static long stringKey;

	static {
		initStrings();
	}

	private static ClientConnectionManager connManager = null;
	private static SchemeRegistry schemeRegistry;
	private static HttpParams httpParams;
	private static int connectTimeoutSeconds = 10;
	private static int socketTimeoutSeconds = 5;
	private static int requestTimeout = 10;
	private static String encoding = decode(820, 5, '\uc4f7').intern();
	private static int maxRetries = 2;
	static int lastStatus = 200;
	private static int httpPort = 80;
	private static int httpsPort = 443;
	private static String sessionToken = "";
	private static String localAddress = null;

	public static int getLastStatus() {
		return lastStatus;
	}

	// the request was aborted once its timeout had passed
	static void onRequestAborted() {
		lastStatus = 100012;
	}

	private static void initClient(String url) throws Exception {
		URL urlObj = new URL(url);
		int port = urlObj.getPort();
		boolean newPort = false;
		if (urlObj.getProtocol().equals(decode(0, 4, '\uc070').intern())) {
			if (port == -1) {
				if (httpPort != 80) {
					newPort = true;
				}
				httpPort = 80;
			}
		}
		else if (urlObj.getProtocol().equals(decode(4, 5, '\0').intern())) {
			if (port == -1) {
				if (httpsPort != 443) {
					newPort = true;
				}
				httpsPort = 443;
			}
		}
		// the existing client setup is reused unless a default port changed
		if (schemeRegistry == null || newPort) {
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme(decode(0, 4, '\uc070').intern(), PlainSocketFactory.getSocketFactory(), httpPort));
			schemeRegistry.register(new Scheme(decode(4, 5, '\0').intern(), new SslLayeredSocketFactory(), httpsPort));

			httpParams = new BasicHttpParams();

			if (cusdmi.connected) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					HttpConnectionParams.setConnectionTimeout(httpParams, socketTimeoutSeconds * 1000);
					HttpConnectionParams.setSoTimeout(httpParams, socketTimeoutSeconds * 1000);
				} else {
					requestTimeout = socketTimeoutSeconds;
				}
			} else {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeoutSeconds * 1000);
					HttpConnectionParams.setSoTimeout(httpParams, connectTimeoutSeconds * 1000);
				} else {
					requestTimeout = connectTimeoutSeconds;
				}
			}

			if (connManager != null) {
				connManager.shutdown();
			}
			connManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		}
	}

	private static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
		String appVersion = "";
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		if (packageInfo != null) {
			appVersion = context.getPackageName() + decode(82, 1, '\0').intern() + packageInfo.versionName;
		}
		return appVersion;
	}

	/**
	 * Executes an HTTP post with the specified data to the given URL and retries it
	 * after a connection timeout or a socket failure.
	 *
	 * @param context the ApplicationContext in use
	 * @param url the URL to post to
	 * @param postData the data to send in the POST request
	 * @param allowNoRoutePlanner true if a default route planner may be used, otherwise false
	 * @param config request mode that selects the extra headers
     * @return the {@link JSONObject} response from the request
	 * @throws ConnectTimeoutException if a connection timeout occurs
     * @throws SocketException on a socket failure
	 * @throws JSONException if there is a problem parsing the response
	 * @throws Exception if an unspecified problem arises
	 */
	public static JSONObject postJson(Context context, String url, String postData, boolean allowNoRoutePlanner, Config config) throws Exception {

		Exception cause = null;
		JSONObject reply = new JSONObject();
		connectTimeoutSeconds = cusdmi.getMaxRecords();
		maxRetries = cusdmi.getCurrentLevel();

		int currentRetry = 0;
		boolean doRetry;

		do {
			try {
				String requestUrl;
				if (!cusdmi.connected) {
					new RequestBuilder();
					requestUrl = RequestBuilder.buildUrl(url, config, currentRetry);
				} else {
					requestUrl = url;
				}
				if (maxRetries == currentRetry) {
					if (containsPrefix(requestUrl)){
						requestUrl = decode(511, 8, '\0').intern() + requestUrl.substring(decode(519, 7, '\u746b').intern().length());
					}
				}
                // reset the status for next time
                lastStatus = 200;
				initClient(requestUrl);
				DefaultHttpClient httpClient = new DefaultHttpClient(connManager, httpParams);
				if (!allowNoRoutePlanner) {
					// use the registry's route planner
					httpClient.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
				}
				final HttpPost httpPost = new HttpPost(requestUrl);

                httpPost.setHeader(decode(162, 12, '\0').intern(), decode(174, 16, '\0').intern());
                httpPost.setHeader(decode(190, 13, '\0').intern(), decode(203, 7, '\0').intern());
                httpPost.setHeader(decode(210, 9, '\0').intern(), getAppVersion(context));

                String freeSpace = getFreeStorage();
                if (!freeSpace.isEmpty()) {
                    httpPost.setHeader(decode(219, 11, '\ud67b').intern(), freeSpace);
                }

                if (Config.MODE_PRIMARY == config || Config.MODE_SECONDARY == config) {
                    httpPost.setHeader(decode(83, 10, '\0').intern(), Build.MANUFACTURER);
                    httpPost.setHeader(decode(93, 10, '\u127a').intern(), NetworkData.clientId);
                    if (Config.MODE_SECONDARY == config) {
                        httpPost.setHeader(decode(103, 9, '\u3e19').intern(), decode(112, 5, '\u7a99').intern());
                    } else {
                        httpPost.setHeader(decode(103, 9, '\u3e19').intern(), decode(117, 5, '\u1e7e').intern());
                    }
                    String rt = cusdmi.getCachedHost();
                    if (rt != null && !rt.isEmpty()) {
                        httpPost.setHeader(decode(122, 9, '\u247a').intern(), rt);
                    }

                    rt = cusdmi.getCachedUrl();
                    if (rt != null && !rt.isEmpty()) {
                        httpPost.setHeader(decode(131, 9, '\0').intern(), rt);
                    }
                }

				String deviceKey = RequestHeaders.getDeviceKey();
				if (deviceKey == null) {
					throw new Exception(decode(230, 21, '\ub3d9').intern());
				}
                String token = RegistrationThread.getResponseToken();
                if (token != null && !token.isEmpty()) {
                    httpPost.setHeader(decode(251, 10, '\0').intern(), RegistrationThread.getResponseToken());
                }

                if (sessionToken.isEmpty()) {
                    com.lordatra.smi.dmicus2.getInstance();
                    sessionToken = com.lordatra.smi.dmicus2.readStoredValue();
                }
                httpPost.setHeader(decode(261, 13, '\u118c').intern(), sessionToken);
                httpPost.setHeader(decode(274, 19, '\0').intern(), deviceKey);
                httpPost.setHeader(decode(293, 9, '\u2427').intern(), new StringBuilder().append(NetworkData.dmicus3.sdkName).append(Build.VERSION.RELEASE).toString());

                Boolean settings_enabled = com.lordatra.smi.dmicus2.getInstance().isEnabled();
                httpPost.setHeader(decode(302, 8, '\0').intern(), String.valueOf(settings_enabled));

                TokenStore.getToken();
                httpPost.setHeader(decode(334, 20, '\0').intern(), TokenStore.getToken());

                if(cusdmi.hasSession2()) {
                    httpPost.setHeader(decode(354, 8, '\0').intern(), decode(362, 1, '\0').intern());
                } else {
                    httpPost.setHeader(decode(354, 8, '\0').intern(), decode(363, 1, '\u314e').intern());
                }

                if (Config.MODE_TERTIARY == config) {
                    String wvv = getWebViewVersion();
                    if (wvv != null && !wvv.isEmpty()) {
                        httpPost.addHeader(decode(364, 8, '\0').intern(), wvv);
                    }

                    httpPost.setHeader(decode(372, 13, '\u98f6').intern(), decode(385, 1, '\0').intern());
                }

                httpPost.setHeader(decode(421, 6, '\0').intern(), decode(174, 16, '\0').intern());
                httpPost.setEntity(new StringEntity(postData, encoding));
				HttpResponse response;

				if (Config.MODE_TERTIARY == config) {
					httpPost.setHeader(decode(427, 12, '\ue0e4').intern(), String.valueOf(isAllowedInstaller(true))); // trigger logging
				}
				else {
					httpPost.setHeader(decode(427, 12, '\ue0e4').intern(), String.valueOf(isAllowedInstaller(false))); // don't trigger logging
				}

                if (localAddress == null) {
                    localAddress = getLocalIpAddress();
                }
                httpPost.setHeader(decode(439, 9, '\u357d').intern(), localAddress);

                Timer timer = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // aborts the request once the timeout has passed
                    TimerTask task = new TimerTask() {
                        @Override
                        public final void run() {
                            if (httpPost == null) {
                                return;
                            }
                            httpPost.abort();
                            lastStatus = 100012;
                        }
                    };
                    timer = new Timer(true);
                    timer.schedule(task, requestTimeout * 1000);
                }
                response = httpClient.execute(httpPost);
                if (timer != null) timer.cancel();
				// decide from the response headers whether to unzip the body
				Header[] headers = response.getHeaders(decode(405, 16, '\0').intern());
				boolean unzip = false;
				for(Header h : headers) {
					if(h.getValue().equals(decode(401, 4, '\uced4').intern())){
						unzip = true;
						break;
					}
				}
				Header tokenHdr = response.getFirstHeader(decode(334, 20, '\0').intern());
                if (tokenHdr != null) {
                    TokenStore.setToken(tokenHdr.getValue());
				}
				HttpEntity resEntity = response.getEntity();
				String responseAsString;
				if (unzip) {
					InputStream instream = AndroidHttpClient.getUngzippedContent(resEntity);
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(instream, encoding), 8192);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
					}
					responseAsString = sb.toString();
				} else {
					responseAsString = EntityUtils.toString(resEntity, encoding);
				}
				reply = new JSONObject(responseAsString);
                lastStatus = response.getStatusLine().getStatusCode();
                cause = null;
                break;
			} catch (JSONException e) {
                lastStatus = 100016;
                cause = e;
            } catch (ConnectTimeoutException connectTimeout) {
                lastStatus = 100012;
                cause = connectTimeout;
            } catch (UnknownHostException unknownhost) {
                unknownhost.printStackTrace();
                lastStatus = 100011;
                cause = unknownhost;
            } catch (SocketException se) {
                lastStatus = 100020;
                schemeRegistry = null;
                cause = se;
            } catch (Exception e) {
                cause = e;
            }

            currentRetry++;
            // only timeouts and socket failures are retried
            doRetry = currentRetry <= maxRetries && (lastStatus == 100012 || lastStatus == 100020);
		} while (doRetry);

        if (cause != null)   throw cause;
        return reply;
	}

    private static boolean containsPrefix(String url) {
        return url != null && url.contains(decode(519, 7, '\u746b').intern());
    }

    public static JSONObject getJson(Context context, String url, boolean allowNoRoutePlanner) throws Exception {

        Exception error = null;
        JSONObject reply = new JSONObject();
        connectTimeoutSeconds = cusdmi.getMaxRecords();
        maxRetries = cusdmi.getCurrentLevel();

        int currentRetryCount = 0;
        boolean doRetry;

        do {
            try {
                // reset the status for next time
                lastStatus = 200;
                initClient(url);
                DefaultHttpClient httpClient = new DefaultHttpClient(connManager, httpParams);
                if (!allowNoRoutePlanner) {
                    // use the registry's route planner
                    httpClient.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
                }
                final HttpGet httpGet = new HttpGet(url);

                httpGet.setHeader(decode(162, 12, '\0').intern(), decode(174, 16, '\0').intern());
                httpGet.setHeader(decode(190, 13, '\0').intern(), decode(203, 7, '\0').intern());
                httpGet.setHeader(decode(210, 9, '\0').intern(), getAppVersion(context));

                String freeSpace = getFreeStorage();
                if (!freeSpace.isEmpty()) {
                    httpGet.setHeader(decode(219, 11, '\ud67b').intern(), freeSpace);
                }

                String deviceKey = RequestHeaders.getDeviceKey();
                if (deviceKey == null) {
                    throw new Exception(decode(230, 21, '\ub3d9').intern());
                }
                String token = RegistrationThread.getResponseToken();
                if (token != null && !token.isEmpty()) {
                    httpGet.setHeader(decode(251, 10, '\0').intern(), RegistrationThread.getResponseToken());
                }

                if (sessionToken.isEmpty()) {
                    com.lordatra.smi.dmicus2.getInstance();
                    sessionToken = com.lordatra.smi.dmicus2.readStoredValue();
                }
                httpGet.setHeader(decode(261, 13, '\u118c').intern(), sessionToken);
                httpGet.setHeader(decode(274, 19, '\0').intern(), deviceKey);
                httpGet.setHeader(decode(293, 9, '\u2427').intern(), new StringBuilder().append(NetworkData.dmicus3.sdkName).append(Build.VERSION.RELEASE).toString());

                TokenStore.getToken();
                httpGet.setHeader(decode(334, 20, '\0').intern(), TokenStore.getToken());

                if(cusdmi.hasSession2()) {
                    httpGet.setHeader(decode(354, 8, '\0').intern(), decode(362, 1, '\0').intern());
                } else {
                    httpGet.setHeader(decode(354, 8, '\0').intern(), decode(363, 1, '\u314e').intern());
                }

                httpGet.setHeader(decode(421, 6, '\0').intern(), decode(174, 16, '\0').intern());

                httpGet.setHeader(decode(427, 12, '\ue0e4').intern(), String.valueOf(isAllowedInstaller(false))); // don't trigger logging
                if (null == localAddress) {
                    localAddress = getLocalIpAddress();
                }
                httpGet.setHeader(decode(439, 9, '\u357d').intern(), localAddress);
                Timer timer = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // aborts the request once the timeout has passed
                    TimerTask task = new TimerTask() {
                        @Override
                        public final void run() {
                            if (httpGet == null) {
                                return;
                            }
                            httpGet.abort();
                            lastStatus = 100012;
                        }
                    };
                    timer = new Timer(true);
                    timer.schedule(task, requestTimeout*1000);
                }
                HttpResponse response = httpClient.execute(httpGet);
                if (null != timer) timer.cancel();
                // decide from the response headers whether to unzip the body
                Header[] headers = response.getHeaders(decode(405, 16, '\0').intern());
                boolean unzip = false;
                for(Header h : headers) {
                    if(h.getValue().equals(decode(401, 4, '\uced4').intern())){
                        unzip = true;
                    } else if (h.getName().equalsIgnoreCase(decode(334, 20, '\0').intern())) {
                        TokenStore.setToken(h.getValue());
                    }
                }
                HttpEntity resEntity = response.getEntity();
                String responseAsString;
                if (unzip) {
                    InputStream instream = AndroidHttpClient.getUngzippedContent(resEntity);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(instream, encoding), 8192);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    responseAsString = sb.toString();
                } else {
                    responseAsString = EntityUtils.toString(resEntity, encoding);
                }
                reply = new JSONObject(responseAsString);
                lastStatus = response.getStatusLine().getStatusCode();
                error = null;
                break;
            } catch (JSONException e) {
                lastStatus = 100016;
                error = e;
            } catch (ConnectTimeoutException connectTimeout) {
                lastStatus = 100012;
                error = connectTimeout;
            } catch (UnknownHostException unknownhost) {
                unknownhost.printStackTrace();
                lastStatus = 100011;
                error = unknownhost;
            } catch (SocketException se) {
                lastStatus = 100020;
                schemeRegistry = null;
                error = se;
            } catch (Exception e) {
                error = e;
            }

            currentRetryCount++;
            // only timeouts and socket failures are retried
            doRetry = currentRetryCount <= maxRetries && (lastStatus == 100012 || lastStatus == 100020);
        } while (doRetry);

        if (error != null) throw error;
        return reply;
    }

	public static boolean isAllowedInstaller(boolean doLog) {
		boolean allowed = false;
		completely:
		try {
			com.lordatra.smi.dmicus2 cusmi = com.lordatra.smi.dmicus2.getInstance();
			String installer = cusmi.getContext().getPackageManager().getInstallerPackageName(cusmi.getContext().getPackageName());
			if (TextUtils.isEmpty(installer)) {
				break completely;
			}
			List<String> approvedMarkets = new ArrayList<String>();
			String playStore = decode(758, 19, '\0').intern();
			String settingsApprovedMarkets = PrefsHelper.getString(decode(777, 20, '\0').intern(), null);
			if (!TextUtils.isEmpty(settingsApprovedMarkets)) {
				approvedMarkets = new ArrayList<String>(Arrays.asList(settingsApprovedMarkets.split(decode(797, 1, '\u7a35').intern())));
			}
			if (!approvedMarkets.contains(playStore)) {
				approvedMarkets.add(playStore);
			}
			allowed = approvedMarkets.contains(installer);
			if (doLog) {
				com.lordatra.smi.dmicus2.reportMessage(decode(623, 15, '\u39ca').intern() + installer);
			}
		} catch (Throwable e) {
			Log.e(decode(9, 13, '\0').intern(), decode(638, 32, '\uf59d').intern() + e);
		}
		return allowed;
	}

    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(decode(9, 13, '\0').intern(), ex.toString());
        }
        return "";
    }

	private static String getWebViewVersion() {
		try {
			Context context = com.lordatra.smi.dmicus2.getInstance().getContext();
			if (context != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					PackageInfo pinfo = WebView.getCurrentWebViewPackage();
					return pinfo.packageName + decode(82, 1, '\0').intern() + pinfo.versionName;
				} else {
					PackageInfo pinfo = context.getPackageManager().getPackageInfo(decode(670, 18, '\u73ef').intern(), 0);
					return pinfo.packageName + decode(82, 1, '\0').intern() + pinfo.versionName;
				}
			}
		} catch (PackageManager.NameNotFoundException ex) {
			return null;
		}
		return null;
	}

    private static String getFreeStorage() {
        try {
            StatFs stat = new StatFs(com.lordatra.smi.dmicus2.getInstance().getContext().getCacheDir().getParent());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return String.valueOf((long) stat.getBlockSize() * stat.getAvailableBlocks() / 1048576L);
            }
            long freeBytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            long totalBytes = stat.getTotalBytes();
            long size = 1048576;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                size = 1000000;
            }
            return (freeBytes / size) + decode(82, 1, '\0').intern() + (totalBytes / size);
        } catch (Exception ex) {
            Log.e(decode(9, 13, '\0').intern(), decode(717, 23, '\uf9ac').intern() + ex);
            ConfigKeys.report(ConfigKeys.decode(ConfigKeys.dmicus3.tagKey), ConfigKeys.decode(ConfigKeys.dmicus2.tagValue), decode(740, 18, '\u61ae').intern() + ex, -1);
        }
        return "";
    }

    // decodes one entry of the string table
    private static String decode(int offset, int length, char mask) {
        char[] cs = new char[length];
        for (int i = 0; i < length; i++) {
            cs[i] = (char) (stringTable[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(cs);
    }

    static void initStrings() {
        try {
            stringKey = 9076857431621493575L;
            char[] cs = new char[825];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(cs, 0, 825);
            stringTable = cs;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
