package com.talnolix.android.simplecal;

import android.app.Application;
import android.content.Intent;

//Application이 종료될 경우, 처리를 위한 부분
public class AppApplication extends Application {

    private String TAG = "AppApplication";
	/**
	 * The default handler found at start; the installed handler passes each crash on to it.
	 */
	private Thread.UncaughtExceptionHandler androidDefaultUEH;
	private UncaughtExceptionHandler uncaughtExceptionHandler;

	public UncaughtExceptionHandler getUncaughtExceptionHandler() {
		return uncaughtExceptionHandler;
	}

	@Override
	public void onCreate() {
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		uncaughtExceptionHandler = new UncaughtExceptionHandler();
		// Installed before super.onCreate so crashes during the rest of startup are also caught.
		Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
		super.onCreate();
	}

	public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

            //알수 없는 오류로 프로그램 종료 시 앱을 새 태스크로 다시 시작
            Intent intent = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
            startActivity(intent);
            // After queuing the restart, the crash goes on to the default handler, which logs it and
            // ends the process; the system's crash handling stops a restart that keeps crashing.
            androidDefaultUEH.uncaughtException(thread, ex);
            System.exit(0);
		}
	}
}
