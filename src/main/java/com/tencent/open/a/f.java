/*
 * Logging front end around one lazily created instance. Each static helper passes a fixed level
 * number, a tag, a message and an optional Throwable to the instance method a. That method always
 * hands the message to e.a.b, and also to writer b_3 when d$a.a(c_2.b, level) holds. b() releases
 * the writer and drops the instance, so the next call builds a new one.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f {
	protected static final b_2 c;
	protected a_2 b_3;
	public static f a_3 = null;

	private static boolean d_3 = false;

	private f() {
		this.b_3 = new a_2(c);
	}

	public static f a() {
		if (a_3 == null) {
			synchronized (f.class) {
				if (a_3 == null) {
					a_3 = new f();
					d_3 = true;
				}

			}

		}

		return a_3;
	}

	public static final void a(String tag, String msg) {
		// The two-argument helpers a, b, c, d and e pass levels 1, 2, 4, 8 and 16.
		a().a(1, tag, msg, null);
	}

	public static final void b(String tag, String msg) {
		a().a(2, tag, msg, null);
	}

	public static final void c(String tag, String msg) {
		a().a(4, tag, msg, null);
	}

	public static final void e(String tag, String msg) {
		a().a(16, tag, msg, null);
	}

	public static final void b(String tag, String msg,
	        Throwable throwable) {
		// This three-argument b uses level 16, as e does, while the three-argument a uses level 2,
		// as the two-argument b does.
		a().a(16, tag, msg, throwable);
	}

	public static final void a(String tag, String msg,
	        Throwable throwable) {
		a().a(2, tag, msg, throwable);
	}

	public static final void d(String tag, String msg) {
		a().a(8, tag, msg, null);
	}

	/**
	 * 释放日志资源。
	 */
	public static void b() {
		synchronized (f.class) {
			// a() creates an instance when none exists, so calling b() with none builds one only
			// to release it.
			f.a().d();
			if (a_3 != null) {
				a_3 = null;
			}

		}

	}

	protected static File c() {
		File file;
		String dirName = c_2.d;
		d$c storageInfo = d$b.b();
		if (storageInfo != null && storageInfo.c() > c_2.f) {
			file = new File(Environment.getExternalStorageDirectory(), dirName);
		} else {
			file = new File(com.tencent.open.utils.d.c(), dirName);
		}

		return file;
	}

	protected void d() {
		if (b_3 != null) {
			b_3.a();
			b_3.b();
			b_3 = null;
		}

	}

	protected void a(int level, String tag, String msg,
	        Throwable throwable) {
		// The header is written once per instance, with the SDK version appended. If d.b() is
		// empty the flag stays set and the next message retries it. If b_3 is null, the message
		// itself is dropped. The writer is read once, as b() may clear it on another thread.
		a_2 writer = this.b_3;
		if (d_3) {
			String pathName = com.tencent.open.utils.d.b();
			if (!TextUtils.isEmpty(pathName)) {
				pathName += " SDK_VERSION:3.1.0.lite";
				if (writer == null) {
					// This return also skips e.a.b, so nothing is logged while a header is pending
					// and the writer is gone.
					return;
				}

				e.a.b(32, Thread.currentThread(), System.currentTimeMillis(),
				        "openSDK_LOG", pathName, null);
				writer.b(32, Thread.currentThread(),
				        System.currentTimeMillis(), "openSDK_LOG", pathName,
				        null);

				d_3 = false;
			}

		}

		e.a.b(level, Thread.currentThread(), System.currentTimeMillis(),
		        tag, msg, throwable);
		if ((d$a.a(c_2.b, level)) && (writer != null)) {
			writer.b(level, Thread.currentThread(),
			        System.currentTimeMillis(), tag, msg,
			        throwable);
		}
	}

	static {
		int m = c_2.m;
		long n = c_2.n;

		// The storage directory is therefore chosen once, when the class loads.
		File file = c();
		c = new b_2(file, m, c_2.g, c_2.h, c_2.c, c_2.i, 10, c_2.e, n);
	}
}
