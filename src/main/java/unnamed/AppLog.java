/*
 * A static logging facade over android.util.Log that a single global switch and a per-tag check
 * through LogManager gate. Every public write method first asks isLoggable, then normalises the
 * tag with withLogPrefix, then skips null messages. Long info, verbose and debug messages are
 * split into fixed-size pieces up to a cap. The two WithFile variants can also append a line to
 * the directory in NullableConfig.Config.logDir through FileUtils2. Nothing is written until
 * setEnabled(true) has been called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.NullableConfig;
import com.telmeno.core.base.log.LogManager;
import com.telmeno.core.base.utils.FileUtils2;

public class AppLog {
	private static final String LOG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
	/**
	 * Each piece passed to Log in the chunked methods is at most this many characters.
	 */
	public static final int MAX_LOG_LENGTH = 4000;
	/**
	 * The chunk loops break once their counter exceeds this, so they emit at most five full pieces
	 * (nine in debugChunkedWide) before the final call.
	 */
	public static final int MAX_CHUNK_COUNT = 4;
	/**
	 * Shared across all threads without synchronisation; because it starts false, isLoggable
	 * rejects every tag until setEnabled(true).
	 */
	private static boolean enabled = false;
	public static void setEnabled(boolean enable) {
		long startTime = System.currentTimeMillis();
		enabled = enable;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	public static boolean isEnabled() {
		long startTime = System.currentTimeMillis();
		boolean res = enabled;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return res;
	}

	/**
	 * When the throwable has no message its stack trace goes to standard error, even though the
	 * isLoggable check has already passed; otherwise only the message is sent through error, which
	 * checks isLoggable again.
	 */
	public static void logException(String tag, Throwable e) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			String msg = e.getMessage();
			if (msg == null) {
				e.printStackTrace();
			} else {
				error(tag, msg);
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	public static void error(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		errorWithFile(tag, msg, false);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * A null msg writes nothing, neither to Log nor to the file; the file line uses the prefixed
	 * tag and ends in CRLF.
	 */
	public static void errorWithFile(String tag, String msg, boolean createFile) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				Log.e(tag, msg);
				if (createFile) {
					FileUtils2.writeToFile(NullableConfig.Config.logDir, (StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n"));
				}
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	public static void warn(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				Log.w(tag, msg);
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	public static void info(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		infoWithFile(tag, msg, false);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Example with a 25,000-character msg: the loop logs five 4,000-character pieces (i = 0..4),
	 * then i = 5 exceeds MAX_CHUNK_COUNT and the loop stops, so the last Log.i call carries the
	 * remaining 5,000 characters in one piece.
	 */
	public static void infoWithFile(String tag, String msg, boolean createFile) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				// The chunk counter runs only while msg is longer than MAX_LOG_LENGTH, so a
				// message of exactly 4,000 characters goes out in one call.
				if (msg.length() > MAX_LOG_LENGTH) {
					int i = 0;
					while (msg.length() > MAX_LOG_LENGTH) {
						if (i > MAX_CHUNK_COUNT) break;
						Log.i(tag, msg.substring(0, MAX_LOG_LENGTH));
						msg = msg.substring(MAX_LOG_LENGTH);
						i++;
					}
				}
				Log.i(tag, msg);
				if (createFile) {
					FileUtils2.writeToFile(NullableConfig.Config.logDir, (StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n"));
				}
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * The throwable is dropped along with the message when msg is null; a non-null msg is logged
	 * with e attached.
	 */
	public static void debugWithThrowable(String tag, String msg, Throwable e) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				Log.d(tag, msg, e);
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * An empty or null tag is replaced by a fixed StringDecoder string, a tag already starting
	 * with LOG_PREFIX passes unchanged so it is not prefixed twice, and any other tag gets a
	 * StringDecoder string put in front.
	 */
	private static String withLogPrefix(String tag) {
		long startTime = System.currentTimeMillis();
		String result = null;
		if (TextUtils.isEmpty(tag)) {
			result = StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (tag.startsWith(LOG_PREFIX)) {
			result = tag;
		} else {
			result = StringDecoder.decode(new byte[]{}, new byte[]{}) + tag;
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * Returns true only when the global switch is on and LogManager.getInstance().isTagEnabled
	 * answers false for this tag; with the switch off LogManager is never consulted.
	 */
	private static boolean isLoggable(String tag) {
		long startTime = System.currentTimeMillis();
		if (enabled) {
			boolean result = false;
			result = !LogManager.getInstance().isTagEnabled(tag);
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1700735450254L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return result;
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return false;
	}

	/**
	 * Builds a new LogFileWriter on every call and passes dir through, null allowed.
	 */
	public static LogFileWriter createTagLogger(@Nullable String dir) {
		long startTime = System.currentTimeMillis();
		LogFileWriter result = null;
		result = new LogFileWriter(dir);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

	/**
	 * Sends five separate lines, each going through info and so through its own isLoggable check;
	 * only the middle line carries msg, after a StringDecoder string.
	 */
	public static void infoBanner(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		info(tag, (StringDecoder.decode(new byte[]{}, new byte[]{}) + msg));
		info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Same five-line layout as infoBanner, but each line goes through warn, which never splits
	 * long lines.
	 */
	public static void warnBanner(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		warn(tag, (StringDecoder.decode(new byte[]{}, new byte[]{}) + msg));
		warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Same splitting rule as infoWithFile at verbose level, with no file output.
	 */
	public static void verboseChunked(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				if (msg.length() > MAX_LOG_LENGTH) {
					int i = 0;
					while (msg.length() > MAX_LOG_LENGTH) {
						if (i > MAX_CHUNK_COUNT) break;
						Log.v(tag, msg.substring(0, MAX_LOG_LENGTH));
						msg = msg.substring(MAX_LOG_LENGTH);
						i++;
					}
				}
				Log.v(tag, msg);
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	public static void debugChunked(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				if (msg.length() > MAX_LOG_LENGTH) {
					int i = 0;
					while (msg.length() > MAX_LOG_LENGTH) {
						if (i > MAX_CHUNK_COUNT) break;
						Log.d(tag, msg.substring(0, MAX_LOG_LENGTH));
						msg = msg.substring(MAX_LOG_LENGTH);
						i++;
					}
				}
				Log.d(tag, msg);
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Allows up to nine full pieces (i = 0..8) before the remainder, against five in debugChunked;
	 * a 50,000-character message gives nine 4,000-character calls and one final 14,000-character
	 * call.
	 */
	public static void debugChunkedWide(String tag, String msg) {
		long startTime = System.currentTimeMillis();
		if (isLoggable(tag)) {
			tag = withLogPrefix(tag);
			if (msg == null) {
			} else {
				if (msg.length() > MAX_LOG_LENGTH) {
					int i = 0;
					while (msg.length() > MAX_LOG_LENGTH) {
						if (i > MAX_CHUNK_COUNT * 2) break;
						Log.d(tag, msg.substring(0, MAX_LOG_LENGTH));
						msg = msg.substring(MAX_LOG_LENGTH);
						i++;
					}
				}
				Log.d(tag, msg);
			}
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735450254L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
}
