/*
 * Reads a whole file into a string in the given charset, with a UTF-8 shortcut; a missing or
 * unreadable file yields an empty string rather than an exception.
 */
package com.example.startapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {

	/**
	 * 以 utf-8 读取文件内容
	 */
	public static String readFileContent(String path) {
		return file2Text(path, "utf-8");
	}

	/**
	 * 读取文件内容
	 */
	public static String file2Text(String address, String charSet) {
		File file = new File(address);
		FileInputStream fin;
		StringBuffer sb = new StringBuffer();
		try {
			byte[] buffer = new byte[1024];
			fin = new FileInputStream(file);
			// Bytes are collected before decoding, so a multi-byte character split across two
			// 1024-byte reads still decodes correctly.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int count = 0;
			while ((count = fin.read(buffer)) > 0) {
				bos.write(buffer, 0, count);
			}
			fin.close();
			sb.append(bos.toString(charSet));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
