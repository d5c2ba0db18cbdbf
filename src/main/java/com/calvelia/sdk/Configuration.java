/*
 * Loads a task's configuration file by reading the whole file into memory and decoding it in place
 * with Native.decrypt, which returns where a 16-byte key starts. The text after the key has a
 * first line that is skipped, then a name line and a size line for each segment, up to a line
 * starting with #EXTM3U. That line and everything after it become the playlist text. The directory
 * part of the path is also kept.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件
 */
final class Configuration {
	
	byte[] key;// 密钥信息
	String m3u8;// M3U8文件内容
	String dir;
	List<Segment> segments;// 切片信息
	
	/**
	 * 构造函数
	 */
	Configuration (){
		key = new byte[16];
		segments = new ArrayList<Segment>();
	}
	
	/**
	 * 解析配置文件
	 * @param path 配置文件路径
	 * @return 配置文件对象
	 * @throws Exception 解析失败抛出异常
	 */
	static Configuration parse(String path) throws Exception{
		Configuration configuration = new Configuration ();
		File file = new File(path);
		InputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			fileInputStream.read(bytes);
			// 解密获取密钥偏移量
			int offset = Native.decrypt(bytes);
			// A returned offset of 0 is treated as a failed decode.
			if(offset == 0){throw new Exception();}
			// 获取密钥信息
			System.arraycopy(bytes, offset, configuration.key, 0, 16);
			// 获取分段信息
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes, offset + 16, bytes.length)));
			bufferedReader.readLine();
			configuration.segments.clear();
			String line = null;
			while(((line = bufferedReader.readLine()) != null) && !line.startsWith("#EXTM3U")){
				String sLength = bufferedReader.readLine();
				// Parsing is aborted by a segment name with no size line after it, and also by a
				// size that is not an integer.
				if(sLength == null){ throw new Exception();}
				Segment part = new Segment();
				part.name = line;
				part.size = Integer.parseInt(sLength);
				configuration.segments.add(part);
			}
			// 整理M3U8内容
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(line + "\n");
			while((line = bufferedReader.readLine()) != null){
				stringBuilder.append(line + "\n");
			}
			configuration.m3u8 = stringBuilder.toString();
			
			int index = path.lastIndexOf('/');
		    // For example, /a/b/db gives /a/b/, while a path with no slash, or with only a leading
		    // slash, gives /.
		    if(index > 0){ configuration.dir = path.substring(0,index + 1); }
		    else{configuration.dir = "/";}
		}finally{
			if(fileInputStream != null){
				try{
					fileInputStream.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return configuration;
	}
}
