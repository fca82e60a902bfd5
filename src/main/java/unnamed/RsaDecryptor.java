package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

/**
 * Decrypts RSA-encrypted strings using a private key
 */
public final class RsaDecryptor
{
    
    /**
     * Decrypt a string using RSA private key
     * 
     * @param encryptedString the string to decrypt
     * @param privateKey the RSA private key
     * @return decrypted string
     */
    public static String decrypt(String encryptedString, String privateKey) {
        long startTime = System.currentTimeMillis();
        String decrypted = RSAUtils.decryptByPrivate(encryptedString, privateKey);
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735455723L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       return decrypted;
    }
}
