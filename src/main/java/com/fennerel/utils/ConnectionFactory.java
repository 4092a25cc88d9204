/*
 * Supplies TLS sockets for the Apache HTTP client and checks network connectivity. The constructor
 * builds an SSLContext whose trust managers come from the given key store. Both createSocket
 * overrides use that context's socket factory, not the one the superclass set up. isNetworkOnline
 * is a separate static helper that asks the main activity's ConnectivityManager about the active
 * network.
 */
package com.fennerel.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ConnectionFactory extends SSLSocketFactory {
	/**
	 * Runs after super() and before the constructor body; NoSuchAlgorithmException from here is
	 * covered by the constructor's throws clause.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public ConnectionFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// Validate server certificates against the given trust store (system default when null)
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore);

		// No key managers are given, so no client certificate is offered; a null random source
		// selects the default one.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Wraps an already connected socket in TLS for the given host and port; with autoClose
		// true, closing the TLS socket also closes the wrapped one.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket that the caller must connect.
		return sslContext.getSocketFactory().createSocket();
	}
	
	/**
	 * Returns true only when an active network exists, is connected and is available; any
	 * exception is logged and gives false.
	 */
	static public boolean isNetworkOnline() {
		boolean netOk = false;
		try {
			if(CrossySkyMainActivity._self == null)
				Log.d("EXT_checkConnection", "EXT_checkConnection CrossySkyMainActivity._self");	
			
			Activity currentActivity = CrossySkyMainActivity._self;
			
			if(currentActivity == null)
			Log.d("EXT_checkConnection", "EXT_checkConnection currentActivity == null");
			
		    // A null activity is only logged above, so it throws here; the catch below turns that
		    // into false.
		    ConnectivityManager connectivityManager = (ConnectivityManager)currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		    
		    if(networkInfo == null) {
		    	Log.d("EXT_checkConnection", "EXT_checkConnection i == null");
		    	netOk = false;
		    }
		    else
		    {
		    	if(!networkInfo.isConnected()) {
		    		Log.d("EXT_checkConnection", "EXT_checkConnection !i.isConnected()");
		    		netOk = false;
		    	}
		    	else
		    	{
		    		if (!networkInfo.isAvailable()) {
		    			Log.d("EXT_checkConnection", "EXT_checkConnection !i.isAvailable()");
		    			netOk = false;
		    		}
		    		else	{
		    			Log.d("EXT_checkConnection", "EXT_checkConnection Works connection");
		    			netOk = true;
		    		}
		    	}
		    }
		}
		catch(Exception e)
		{
			Log.d("isNetworkOnline", "Result: " + e.getMessage());
		}
		
	    return netOk;
	}

}
