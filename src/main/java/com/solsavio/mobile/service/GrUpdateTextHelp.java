package com.solsavio.mobile.service;

import java.text.DecimalFormat;

/**
 * update text helper
 * 
 */
public class GrUpdateTextHelp {
	/**
	 * format a byte count as readable size text
	 * 
	 * @param length
	 *            length in bytes
	 * @return size text
	 */
	public static String getSizeText(long length) {
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSize = "";

		// Each unit takes over at half of the next step. For example, 512 shows as "0.50KB", 1536
		// as "1.50KB" and 512000 as "0.49MB".
		if (length < 512) {
			fileSize = String.valueOf(length) + "B";
		} else if (length < 512000) {
			fileSize = df.format((float) length / 1024) + "KB";
		} else if (length < 512000 * 1024) {
			fileSize = df.format((float) length / (1024 * 1024))
					+ "MB";
		} else {
			fileSize = df.format((float) length / (1024 * 1024 * 1024))
					+ "GB";
		}

		return fileSize;
	}
}
