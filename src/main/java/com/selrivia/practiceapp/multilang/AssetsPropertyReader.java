/*
 * Loads .properties files from the app's assets into one Properties object that is kept and
 * returned across calls.
 */
package com.selrivia.practiceapp.multilang;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsPropertyReader {

	private Context context;
	private Properties properties;
	private String assetPath = "file:///android_asset/";

	public AssetsPropertyReader(Context context) {
		this.context = context;
		properties = new Properties();
	}

	public Properties getProperties(String filename) {
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open(filename);
			try {
				// Loading adds to the same object, so keys from earlier files stay and repeated
				// keys take the newest value. On an IOException the object is returned unchanged.
				properties.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			Log.e("AssetsPropertyReader", e.toString());
		}
		return properties;
	}

	private void convPropFileToXml() {

		File propertyFile = new File(assetPath + "msg.xml");
		FileOutputStream fileOutputStream;
		try {
			propertyFile.createNewFile();
			fileOutputStream = new FileOutputStream(propertyFile);
			// Writes all loaded entries as UTF-8 XML to a file named from the assetPath string.
			properties.storeToXML(fileOutputStream, "Message Properties",
					"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
}
