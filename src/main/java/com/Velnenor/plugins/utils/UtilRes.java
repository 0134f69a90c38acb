/*
 * Loads internal asset files as XML documents, JSON values, UTF-8 text or raw bytes, with
 * zlib-compressed variants for XML and JSON. It also holds a shared gray shader and a white color
 * filter. Every loader opens its file through getFileInputStream and closes its streams in
 * finally. When the file is missing or reading fails, a loader returns its empty result, and a
 * failure's exception is printed through Fun.handleError.
 */
package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.display.ColorFilter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 资源通用类
 */
public class UtilRes {

	/**
	 * Colors each pixel with the plain average of its red, green and blue, keeping alpha.
	 */
	private final static String grayFragmentShader = "#ifdef GL_ES\n" +
			"    precision mediump float;\n" +
			"#endif\n" +
			"\n" +
			"varying vec4 v_color;\n" +
			"varying vec2 v_texCoords;\n" +
			"uniform sampler2D u_texture;\n" +
			"\n" +
			"void main() {\n" +
			"  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n" +
			"  float grey = (c.r + c.g + c.b) / 3.0;\n" +
			"  gl_FragColor = vec4(grey, grey, grey, c.a);\n" +
			"}";

	/**
	 * Passes color and texture coordinates through and projects the position with u_projTrans.
	 */
	private final static String grayVertexShader = "attribute vec4 a_position;\n" +
			"attribute vec4 a_color;\n" +
			"attribute vec2 a_texCoord0;\n" +
			"\n" +
			"uniform mat4 u_projTrans;\n" +
			"\n" +
			"varying vec4 v_color;\n" +
			"varying vec2 v_texCoords;\n" +
			"\n" +
			"void main() {\n" +
			"    v_color = a_color;\n" +
			"    v_texCoords = a_texCoord0;\n" +
			"    gl_Position = u_projTrans * a_position;\n" +
			"}";

	/** 为画面中和按钮添加灰色效果 */
	public final static ShaderProgram shaderGray = new ShaderProgram(grayVertexShader, grayFragmentShader);

	/** 为画面中和按钮添加白色效果 */
	public final static ColorFilter whiteFilter = new ColorFilter(1.3f, 1.3f, 1.3f);

	// json解析器
	private static final JsonReader _mJsonReader = new JsonReader();

	// 定义文件流
	private static InputStream getFileInputStream(String fileUrl){

		FileHandle fh = Gdx.files.internal(fileUrl);
		// Null stands for a missing file, and each loader checks for it before reading.
		if(!fh.exists()){
			return null;
		}
		return fh.read();
	}

	// XML方式读取文件
	public static Document loadXmlFile(String fileUrl){

		Document doc = null;
		InputStream in = null;

		try{

			in = getFileInputStream(fileUrl);
			if(in==null){
				// The finally block still runs on this early return, with a null stream that
				// closeInputStream skips.
				return doc;
			}

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(in);
		}
		catch(Exception e){
			Fun.handleError(e);
		}
		finally {
			closeInputStream(in);
		}

		return doc;
	}

	// XML方式读取压缩文件
	public static Document loadXmlByteFile(String fileUrl) {

		Document doc = null;
		InputStream in = null;
		InflaterInputStream inflaterIn = null;

		try{

			in = getFileInputStream(fileUrl);
			if(in==null){
				return doc;
			}

			// InflaterInputStream expects zlib-deflated data, so these files must be stored in
			// that form.
			inflaterIn = new InflaterInputStream(in);

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(inflaterIn);
		}
		catch(Exception e){
			Fun.handleError(e);
		}
		finally {
			// The inflater is still null when the read stops before it is made, and
			// closeInputStream skips it.
			closeInputStream(in);
			closeInputStream(inflaterIn);
		}

		return doc;
	}

	// 解析json
	public static JsonValue parseJson(String str){

		// Parses from a string, sharing the one static JsonReader with the file loaders.
		return _mJsonReader.parse(str);
	}

	// 加载json文件(未压缩)
	public static JsonValue loadJsonFile(String fileUrl){

		JsonValue val = null;
		InputStream in = null;

		try{

			in = getFileInputStream(fileUrl);
			if(in==null){
				return val;
			}

			val = _mJsonReader.parse(in);
		}
		catch(Exception e){
			Fun.handleError(e);
		}
		finally {

			closeInputStream(in);
		}

		return val;
	}

	// 加载json文件(压缩)
	public static JsonValue loadJsonByteFile(String fileUrl){

		JsonValue val = null;
		InputStream in = null;
		InflaterInputStream inflaterIn = null;

		try{

			in = getFileInputStream(fileUrl);
			if(in==null){
				return val;
			}

			inflaterIn = new InflaterInputStream(in);

			val = _mJsonReader.parse(inflaterIn);
		}
		catch(Exception e){
			Fun.handleError(e);
		}

		finally {

			closeInputStream(in);
			closeInputStream(inflaterIn);
		}

		return val;
	}

	// 加载普通文件
	/*
	* fileUrl 文件地址
	* 返回 文件字符串
	*  */
	public static String loadTextFile(String fileUrl){

		InputStream in = null;
		try{

			in = getFileInputStream(fileUrl);
			if(in==null){
				// An empty string is returned both for a missing file and for a read error, so
				// callers cannot tell either from an empty file.
				return "";
			}

			// available is only a first guess at the size; the stream is read to its end.
			byte[] arr = StreamUtils.copyStreamToByteArray(in, in.available());
			// Bytes are decoded as UTF-8 whatever the file's own encoding.
			return new String(arr, "UTF-8");
		}

		catch(Exception e){
			Fun.handleError(e);
		}

		finally {

			closeInputStream(in);
		}

		return "";
	}

	// 加载byte文件
	public static byte[] loadByteFile(String fileUrl){

		byte[] arr = null;
		InputStream in = null;
		try{

			in = getFileInputStream(fileUrl);
			if(in==null){
				// Null here means the file is missing; a read error also ends with null.
				return arr;
			}

			// Uses the same sizing as loadTextFile, where available only presizes the buffer.
			arr = StreamUtils.copyStreamToByteArray(in, in.available());
		}
		catch(Exception e){
			Fun.handleError(e);
		}
		finally {

			closeInputStream(in);
		}

		return arr;
	}

	// 关闭流
	private static void closeInputStream(InputStream in){

		if(in!=null){
			try{
				// A failed close is printed and not rethrown, so it never replaces the loader's
				// result.
				in.close();
			}
			catch (IOException e) {
				Fun.handleError(e);
			}
		}
	}
}
