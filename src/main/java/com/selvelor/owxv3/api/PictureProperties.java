package com.selvelor.owxv3.api;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This helper class will obtain some basic information from an image file on local
 * filesystem (path to the file given in the constructor).
 */
public class PictureProperties {

	private int width;
	private int height;
	
	private String IMAGE_GIF =".gif";
	private String IMAGE_JPG =".jpg";
	private String IMAGE_PNG =".png";
	private String IMAGE_BMP =".bmp";

	/**
	 * Width and height stay 0 when the path has no dot, the extension is not one of the four
	 * handled, or opening or reading throws, since every exception is swallowed.
	 */
	public PictureProperties(String fullpath) {
		width = 0;
		height = 0;
		// Parse extension
		if(fullpath.indexOf(".") != -1){
			try{
				String extension = fullpath.substring(fullpath.lastIndexOf("."));
				FileInputStream fs= new FileInputStream(fullpath);					
				if(extension.compareToIgnoreCase(IMAGE_GIF)==0){
					setGIFProperties(fs);
				}else if(extension.compareToIgnoreCase(IMAGE_PNG)==0){
					setPNGProperties(fs);
				}else if(extension.compareToIgnoreCase(IMAGE_BMP)==0){
					setBMPProperties(fs);
				}else if(extension.compareToIgnoreCase(IMAGE_JPG)==0){
					setJPGProperties(fs);
				}
				fs.close();
			}
			catch (Exception e) {
				
			} 
		}	
	}

	private void setGIFProperties(FileInputStream fs) throws IOException{
		fs.skip(6);		
		//Get the 2byte w;
		int temp;
		temp = fs.read();
		int temp2 = fs.read();
		// Low byte first: bytes 0x20, 0x01 give 1 * 256 + 32 = 288.
		width = temp2 * 256 + temp;				
		//...and the 2byte h
		temp = fs.read();
		temp2 = fs.read();
		height = temp2 *256 + temp;					
	}	

	private void setPNGProperties(FileInputStream fs) throws IOException{
		fs.skip(18); //skip header bytes			    

		int Byte1 = fs.read();
		int Byte2 = fs.read();
		// High byte first: bytes 0x01, 0x2C give 300.
		width = Byte1 * 256 + Byte2;				
		fs.skip(2); // skip other 2 bytes		    
		Byte1 = fs.read();
		Byte2 = fs.read();
		height = Byte1 * 256 + Byte2;		
	}	

	private void setBMPProperties(FileInputStream fs) throws IOException{
		fs.skip(18); //skip header bytes			
		int Byte1 = fs.read();
		int Byte2 = fs.read();
		// Low byte first, as in the GIF reader.
		width = Byte2 * 256 + Byte1;				
		fs.skip(2); // skip other 2 bytes		    
		Byte1 = fs.read();
		Byte2 = fs.read();
		height = Byte2 * 256 + Byte1;		
	}	

	/**
	 * Reads an unsigned big endian 16 bit value.
	 * @param bytes the buffer to read from
	 * @param i the offset of the first byte
	 * @return the value of the two bytes
	 */
	private int getShortBigEndian(byte[] bytes, int i) {
		return ((bytes[i] & 0xFF) << 8) | (bytes[i + 1] & 0xFF);
	}

	private void setJPGProperties(FileInputStream fs) throws IOException{				
		int marker;			
		// Skips the start-of-image marker.
		fs.skip(2);			
		byte b[] = new byte[6];
		while (fs.read(b, 0, 4) == 4) {
			marker = getShortBigEndian(b, 0);
			int length = getShortBigEndian(b, 2);				   
			if ((marker & 0xFF00) != 0xFF00)
				break;

			// SOF Markers
			if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8) {
				// For start-of-frame markers the next bytes are precision, height, then width.
				if (fs.read(b) != 6)
					break;
				this.width = getShortBigEndian(b, 3);
				this.height = getShortBigEndian(b, 1);

				return;
			}  else { 
				// The length counts its own two bytes, already read together with the marker.
				fs.skip(length - 2); 
			}
		}		           
	}

	/**
	 * Get the parsed width of the image.
	 * @return image width
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * Get the parsed height of the image.
	 * @return image height
	 */
	public int getHeight() {
		return this.height;
	}
	
}
