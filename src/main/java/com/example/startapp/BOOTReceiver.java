/*
 * Reads comma-separated package names from a fixed file when a broadcast arrives, then after 15
 * seconds launches each package's launcher activity with a "type" extra of "110". goAsync keeps
 * the broadcast open until the delayed task calls finish. A static helper writes a message to a
 * text file at the external storage root.
 */
package com.example.startapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

public class BOOTReceiver extends BroadcastReceiver {
	/**
	 * The Handler is bound to the Looper of the thread that constructs the receiver, so the
	 * delayed launch runs on that thread.
	 */
	Handler handler = new Handler();
	@Override
	public void onReceive(final Context context, Intent intent) {
		
		// 文件中以逗号分隔的包名，延时 15 秒后依次启动
		String content = FileUtils.readFileContent("/sdcard/elf_uuid/elfinReboot");
		final String[] strings = content.split(",");
		if(strings != null && strings.length != 0){
			// onReceive returns before the delayed task runs, so the task must finish this
			// PendingResult itself.
			final PendingResult result = goAsync();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					for (String string : strings) {
						// Each package is tried separately, so one failed start does not stop the
						// rest.
						try {
							Intent intent = context.getPackageManager()
									.getLaunchIntentForPackage(string);
							if (intent != null) {
								intent.putExtra("type", "110");
								intent.setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					result.finish();
				}
			}, 1000*15);
			
		}
		
		
	}
	/**
	 * 将log保存到SDcard(需要写sdcard的权限)
	 * 保存路径为外部存储根目录下的 BOOTReceiver.txt
	 * 
	 * @param message
	 *            输出的内容
	 * @param append
	 *            是否追加
	 */
	public static boolean saveLogFile2SDcard(String message, boolean append) {
		boolean saveFileResult = false;

		FileOutputStream fos = null;
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			File file = new File(path,"BOOTReceiver.txt");
			
			fos = new FileOutputStream(file, append);
			fos.write(message.getBytes("UTF-8"));
			fos.close();
			// This is only true when both the write and the close complete without throwing.
			saveFileResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saveFileResult;
	}
}
