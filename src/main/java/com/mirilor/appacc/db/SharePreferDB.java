/*
 * Stores, reads and wipes string key-value pairs in one private SharedPreferences file named by
 * the constructor argument, falling back to a fixed default name when StringUtil.isEmpty reports
 * that argument empty. Each method looks up the preferences and editor afresh from the stored
 * Context, so after construction the calls can come in any order.
 */
package com.mirilor.appacc.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirilor.appacc.utils.LogUtil;
import com.mirilor.appacc.utils.StringUtil;

import java.util.Iterator;
import java.util.Map;

/**该类作用：SharedPreference存储键值对:需要把Context对象传递进来
 */
public class SharePreferDB {
    private static final String TAG = "SharedPreferDB";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext; 
    private String mFileName;
    
    private SharePreferDB() {
        
    }
    public SharePreferDB(Context c,String fileName) {
        mContext = c;
        this.mFileName=fileName;
    }
    public void saveData(Map<String, String> dataMap){
        // A null or empty map returns at once, so no file is opened and nothing is committed.
        if (dataMap== null || dataMap.size() == 0) {
            return;
        }
                    // All three methods use this same fallback; if one changed its naming it would
                    // address a different file from the others.
                    String fileName=!StringUtil.isEmpty(mFileName)?mFileName:"fileName";
                mSharedPreferences = mContext.getSharedPreferences(fileName, 
                        Context.MODE_PRIVATE);
               
                mEditor = mSharedPreferences.edit();             
                  Iterator iter = dataMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry me =  (Map.Entry)iter.next();
                    String key = (String) me.getKey();
                    String value = (String) me.getValue();
                    LogUtil.d(TAG, "存数据"+"==key is "+key+",value is "+value);   
                    mEditor.putString(key, value);
                }           
                // commit writes all of the puts above together in one synchronous write; its
                // boolean result is not checked.
                mEditor.commit();
    }

    public Map<String, String> readData(){
        LogUtil.d(TAG, "readData()==mContext is "+mContext);
        String fileName=!StringUtil.isEmpty(mFileName)?mFileName:"fileName";
        mSharedPreferences = mContext.getSharedPreferences(fileName, 
                        mContext.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        
        // getAll returns every stored entry; the cast is unchecked, so a non-String value stored
        // by other code fails only when a caller reads it as a String.
        Map<String, String> dataMap = (Map<String, String>)mSharedPreferences.getAll();
        return dataMap;
    }
    public void deletePreference() {
        String fileName=!StringUtil.isEmpty(mFileName)?mFileName:"fileName";
        mSharedPreferences = mContext.getSharedPreferences(fileName, 
                Context.MODE_PRIVATE);
        Map<String, String> all = (Map<String, String>) mSharedPreferences.getAll();
        all.clear();
        mEditor = mSharedPreferences.edit();
        // Clearing through the editor and committing is what empties the stored file.
        mEditor.clear().commit();
    }
}
