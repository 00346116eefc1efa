/*
 * Turns a Serializable object into a string by Java serialization followed by ServerUrls.encode,
 * and reverses this with ServerUrls.decode and readObject. Failures inside the try blocks are
 * printed, not thrown; only closing the streams can throw IOException.
 */
package app.login;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import app.ServerUrls;

public abstract class SerializeUtils {
	public static Locale defaultLocale = Locale.ENGLISH;

	// 将对象转换为字符串
	public static String serialize(Object obj) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		byte[] bytes = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(obj);
			// The object must implement Serializable, as must everything it references; otherwise
			// writeObject throws and the exception is caught below.
			bytes = byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (byteArrayOutputStream != null) {
				byteArrayOutputStream.close();
			}
			if (objectOutputStream != null) {
				objectOutputStream.close();
			}
		}
		return new String(ServerUrls.encode(bytes));
	}

	// 将字符串转换为对象
	public static Object deserialize(String data) throws IOException {
		ByteArrayInputStream byteArrayInputStream = null;
		ObjectInputStream objectInputStream = null;
		// If decoding or reading fails, the caller gets this String placeholder instead of the
		// stored object, so check the type before casting.
		Object obj = "";
		try {
			byteArrayInputStream = new ByteArrayInputStream(ServerUrls.decode(data));
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			obj = objectInputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (objectInputStream != null) {
				objectInputStream.close();
			}
			if (byteArrayInputStream != null) {
				byteArrayInputStream.close();
			}
		}
		return obj;
	}
}
