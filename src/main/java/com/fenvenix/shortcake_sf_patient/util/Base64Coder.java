package com.fenvenix.shortcake_sf_patient.util;

/**
 * 标准的Base64编码和解码类
 */
public class Base64Coder {
	
	// Mapping table from 6-bit nibbles to Base64 characters.
	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * Filled by the static block below in the standard order: A-Z, a-z, 0-9, then '+' and '/', 64
	 * entries in all.
	 */
	private static char[] alphabet = new char[64];

	static {
    		char ch = 'A';
    		int index = 0;
    		while (ch <= 'Z') {
    			alphabet[index++] = ch++;
    		}
    		
    		ch = 'a';
    		while (ch <= 'z') {
    			alphabet[index++] = ch++;
    		}
    		
    		ch = '0';
    		while (ch <= '9') {
    			alphabet[index++] = ch++;
    		}
    		
    		alphabet[index++] = '+';
    		alphabet[index++] = '/';
        }

	// Mapping table from Base64 characters to 6-bit nibbles.
	private static byte[] decodeTable = new byte[128];
	
	static {
		// Every code not in the alphabet maps to -1 so decodeRange can reject it. The table covers
		// only ASCII, which is why decodeRange checks for chars above 127 first.
		for (int i=0; i<decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		
		for (int i=0; i<64; i++) {
			decodeTable[alphabet[i]] = (byte)i;
		}
        }
	
	/**
     * Encodes a string into base64 format. No blanks or line breaks are inserted.
     * @param s  a String to be encoded.
     * @return   A String with the Base64 encoded data.
     */
    public static String encodeString (String s) {
    		return new String(encodeToChars(s.getBytes()));
    	}
    
    /**
     * Translates the specified byte array into a base64 string.
     *
     * @param in  the bytes to encode.
     */
    public static String encode(byte[] in) {
        // Wraps at 76 output characters per line. The platform line.separator is appended after
        // every line, including the last.
        return encodeChunked(in, 0, in.length, 76, lineSeparator);
    }

    public static String encodeChunked(byte[] in,
                                        int offset,
                                        int length,
                                        int chunkSize,
                                        String lineSeparator) {
        // Bytes per line: 76 * 3/4 = 57. Integer arithmetic makes any chunkSize below 2 yield
        // zero, which is rejected.
        final int inGroupSize = chunkSize * 3/4;

        if (inGroupSize <= 0)
            throw new IllegalArgumentException();

        // Ceiling division: 100 bytes at 57 per line gives 2 lines. Empty input gives no lines and
        // an empty string.
        final int lineCount = (length + inGroupSize - 1) / inGroupSize;
        // Padded output size, used only to presize the builder: 100 bytes gives 34 groups, so 136
        // chars. '=' appears only at the very end when inGroupSize is a multiple of 3, as 57 is.
        final int outGroupSize = (length + 2) / 3 * 4;
        final int capacity = outGroupSize + lineCount * lineSeparator.length();
        final StringBuilder out = new StringBuilder(capacity);

        for (int p = 0; p < length; p += inGroupSize) {
            int group = Math.min(length - p, inGroupSize);
            out.append(encodeRange(in, offset + p, group));
            out.append(lineSeparator);
        }

        return out.toString();
    }

    /**
	 * Translates the specified byte array into Base64 string.
	 *
	 *@param buf the byte array (not null)
	 *@return the translated Base64 string (not null)
	 */
	public static char[] encodeToChars (byte[] buf) {
		return encodeRange(buf, 0, buf.length);
	}
	
	/**
	 * Translates the specified byte array into a character array.
	 *
     *@param in the array containing the bytes to encode
     *@param inLen the length of the prefix in {@code in} to encode
     *@return char[] containing Base64 characters (not null).
	 */
	public static char[] encodePrefix (byte[] in, int inLen) {
		return encodeRange(in, 0, inLen);
	}

	 /**
     * Translates a range of the specified byte array into a character array.
     *
     *@param buf the byte array (not null)
     *@param offset index of the first byte to encode
     *@param inLen the length of the range (starting at {@code offset}) to encode
     *@return char[] containing Base64 characters.
     */
    public static char[] encodeRange (byte[] buf, int offset, int inLen) {
    	// Count of characters that carry data. For 4 bytes this is (16+2)/3 = 6, while iLen is 8,
    	// so the last 2 slots become '='.
    	int oDataLen = (inLen * 4 + 2) / 3;	// output length without padding
    	int iLen = (inLen + 2) / 3 * 4;
    	char[] out = new char[iLen];
    	int ip = offset;
    	int iEnd = offset + inLen;
    	int op = 0;
    	
    	while (ip < iEnd) {
    		int i0 = buf[ip++] & 0xff;
    		// Missing trailing bytes read as 0 so the shifts below stay uniform. Their output
    		// slots are replaced by '=' further down.
    		int i1 = ip < iEnd ? buf[ip++] & 0xff : 0;
    		int i2 = ip < iEnd ? buf[ip++] & 0xff : 0;
    		// Splits the 24 bits of i0, i1, i2 into four 6-bit alphabet indices.
    		int o0 = i0 >>> 2;
    		int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
    		int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
    		int o3 = i2 & 0x3f;
    		out[op++] = alphabet[o0];
    		out[op++] = alphabet[o1];
    		// Only the third and fourth character of the final group can fall at or past oDataLen,
    		// so only they are ever padded.
    		out[op] = op < oDataLen ? alphabet[o2] : '=';
    		op++;
    		out[op] = op < oDataLen ? alphabet[o3] : '=';
    		op++;
		}
    	
    	return out;
    }
    
    /**
     * Decodes a string from Base64 format.
     * @param s  a Base64 String to be decoded.
     * @return   A String containing the decoded data.
     * @throws   IllegalArgumentException if the input is not valid Base64 encoded data.
     */
    public static String decodeString (String s) {
    		// The decoded bytes are read with the platform default charset, matching encodeString.
    		return new String(decode(s));
    	}
    
    /**
     * Translates the specified Base64 string into a byte array.
     *
     * @param s the base64 string (not null)
     * @return  the byte array (not null)
     */
    public static byte[] decodeIgnoringWhitespace(String s) {
        // Three spare slots leave room for the most '=' padding the loop below can add.
        char[] cs = new char[s.length() + 3];
        int j = 0;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            // Ignore whitespace such as newline or carriage return.
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                cs[j++] = c;
            }
        }
        // Pad to a multiple of 4.
        while ((j % 4) != 0) {
            cs[j++] = '=';
        }
        return decodeRange(cs, 0, j);
    }

    /**
     * Translates the specified Base64 string into a byte array.
     *
     *@param s the Base64 string (not null)
     *@return the byte array (not null)
     */
     public static byte[] decode(String s) { 
         // Whitespace is not skipped, so line-wrapped output from encode() has to go through
         // decodeIgnoringWhitespace.
         return decodeChars(s.toCharArray());
     } 
    
     /**
      * Translates the specified character array of Base64 data into a byte array.
      * @param buf the character array (not null)
      * @return  the byte array (not null)
      */
     public static byte[] decodeChars (char[] buf) {
    	 return decodeRange(buf, 0, buf.length);
     }
     
     /**
      * Translates a range of the specified character array of Base64 data into a byte array.
      * @param  buf the character array (not null)
      * @param  offset index of the first character in {@code buf} to decode
      * @param  len the length of the range (starting at {@code offset}) to decode
      * @return  the byte array (not null).
      */
     public static byte[] decodeRange (char[] buf, int offset, int len) {
    	 // Checked before padding is stripped, so the input must already include its '=' padding.
    	 if (len % 4 != 0) {
    		 throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
    	 }
    	 
    	 // Strips every trailing '=', not just up to two.
    	 while (len > 0 && buf[offset+len-1] == '=') {
    		 len--;
    	 }
    	 
    	 // Bytes carried by the remaining characters. 'QQ==' leaves 2 chars, giving 1 byte; 'QUI='
    	 // leaves 3, giving 2 bytes.
    	 int oLen = (len * 3) / 4;
    	 byte[] out = new byte[oLen];
    	 int ip = offset;
    	 int iEnd = offset + len;
    	 int op = 0;
    	 
    	 while (ip < iEnd) {
    		 char i0 = buf[ip++];
    		 char i1 = buf[ip++];
    		 // An absent third or fourth char is read as 'A', which decodes to 0. The bytes it
    		 // would produce are cut off by oLen.
    		 char i2 = ip < iEnd ? buf[ip++] : 'A';
    		 char i3 = ip < iEnd ? buf[ip++] : 'A';
    		 
    		 // Guards the index into the 128-entry decodeTable.
    		 if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
    			 throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
    		 }
    		 
    		 byte b0 = decodeTable[i0];
    		 byte b1 = decodeTable[i1];
    		 byte b2 = decodeTable[i2];
    		 byte b3 = decodeTable[i3];
    		 
    		 if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
    			 throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
    		 }
    		 
    		 int o0 = ( b0 <<2) | (b1>>>4);
			 int o1 = ((b1 & 0xf)<<4) | (b2>>>2);
    	     int o2 = ((b2 & 3)<<6) | b3;
    	     
    	     out[op++] = (byte)o0;
    	     // oLen stops the bytes that came only from padding or from the 'A' fill.
    	     if (op<oLen) out[op++] = (byte)o1;
    	     if (op<oLen) out[op++] = (byte)o2; 
		}
    	 
    	 return out;
     }
     
     // Dummy constructor.
     private Base64Coder() {}

}
