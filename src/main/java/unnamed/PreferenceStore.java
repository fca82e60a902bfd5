/*
 * Thin wrapper over one private SharedPreferences file, opened by name in the constructor and used
 * by every method through the prefs field. Reads return a fixed default when the key is absent
 * (empty string, 0, 0.0f or false), except getBooleanOrDefault, which takes the caller's default.
 * Every write opens an editor, puts or removes one key and calls commit, which writes
 * synchronously on the calling thread, so the value is stored before the method returns but the
 * call may block. Each method times itself and prints only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.StringDecoder;

public class PreferenceStore
{
    /**
     * Android hands back the same SharedPreferences object for the same name within a process, so
     * several stores built with one name see each other's writes.
     */
    private SharedPreferences prefs; 

    public PreferenceStore(Context context, String name) { 
        // MODE_PRIVATE limits the file to this app; a null context throws here.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE); 
    } 
    public boolean contains(String key){
       long startTime = System.currentTimeMillis();
       // Reports presence whatever the stored type, so it can tell a stored 0, false or empty
       // string from a missing key, which the getters cannot.
       boolean result = prefs.contains(key);
       long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
          System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       return result;
    }
    public String getString(String key){
        long startTime = System.currentTimeMillis();
        // A missing key and a stored empty string both yield an empty string; a value of another
        // type stored under this key throws ClassCastException.
        String stored = prefs.getString(key,"");
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735450256L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stored;
     }
    public void saveBoolean(String key, boolean value){
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit(); 
        editor.putBoolean(key,value);
        // commit blocks until the write finishes; its boolean result is dropped here, unlike in
        // remove, so callers cannot see a failed write.
        editor.commit(); 
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735450256L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
     }
     public boolean getBooleanOrDefault(String key,boolean defValue){
        long startTime = System.currentTimeMillis();
        // Unlike getBoolean, the caller picks what a missing key reads as.
        boolean stored = prefs.getBoolean(key,defValue);
         long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735450256L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stored;
     }
    public void saveFloat(String key, float value){
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit(); 
        editor.putFloat(key,value);
        editor.commit(); 
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735450256L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    public void saveString(String key, String value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit(); 
        editor.putString(key,value);
        editor.commit(); 
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735450256L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
     public float getFloat(String key){
        long startTime = System.currentTimeMillis();
        // A missing key reads as 0.0f, the same as a stored zero.
        float value = prefs.getFloat(key,0.0f);
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735450256L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
     }
    public boolean remove(String key){// 移除某个key值已经对应的值  
        long startTime = System.currentTimeMillis();
       SharedPreferences.Editor editor = prefs.edit(); 
       editor.remove(key); 
       // Removing an absent key is not an error; commit still runs and its result is returned.
       boolean result = editor.commit();
       long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       return result;
    }
    public long getLong(String key){
       long startTime = System.currentTimeMillis();
       // A value saved with saveInt is stored as an int, so reading it here throws
       // ClassCastException; save and read each key with matching types.
       long value = prefs.getLong(key,0);
       long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       return value;
    }
    public boolean getBoolean(String key) { 
        long startTime = System.currentTimeMillis();
        // Same as getBooleanOrDefault with false as the default.
        boolean value = prefs.getBoolean(key,false);
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       return value;
    } 
    public int getInt(String key) {
        long startTime = System.currentTimeMillis();
        int value = prefs.getInt(key,0);
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       return value;
        }
    public void saveLong(String key, long value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key,value);
        // Stored as a long, so it must be read back with getLong, not getInt.
        editor.commit();
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
    }
    public void saveInt(String key, int value) { 
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit(); 
        editor.putInt(key,value); 
        editor.commit(); 
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735450256L){
           System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
       }
       }
}
