package com.calsano.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {
	/**
	 * The whole asset as text, one "\n" after each line; a missing asset throws.
	 */
	public static String readTextFileFromAssets(Context context, String path) {
		StringBuilder body = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
			String line;
			while((line = reader.readLine()) != null) {
				// readLine drops line ends, so "\r\n" becomes "\n", and a last line without one
				// gains one.
				body.append(line).append('\n');
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read asset " + path, e);
		}
		return body.toString();
	}
}
