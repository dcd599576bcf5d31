/*
 * Lazily created singleton logger over android.util.Log. The level methods i, d, e, v and w write
 * under tag YHJUHE only when the static DEBUG_MODES switch is on, while t always writes under tag
 * YHSDK. warn brackets a message with separator lines, using the instance field count as its loop
 * counter.
 */
package com.evvavio.sdk;

import android.text.TextUtils;
import android.util.Log;

public class YHLogger
{
	
    private final String TAG = "YHJUHE";

    private static YHLogger yLogger;

    public static String customTagPrefix = "李明 Code";

	/**
	 * 打印log开关
	 */
	public static boolean DEBUG_MODES = false;

    private final String TAGMSG = " EvvaVio ";

    private final boolean debugFlag = false;

    private final int debugNums = 3270;
    
    private YHLogger()
    {

    }

    public static YHLogger getInstance()
    {
        if (yLogger == null)
        {
            yLogger = new YHLogger();
        }
        return yLogger;
    }
    private final String TAG1 = "YHSDK";
    /**
     * Returns the frame at a fixed depth of four in the current thread's stack, so which method it
     * names depends on the chain of calls that led here.
     */
    private static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(Line:%d)";
        String callerClazzName = caller.getClassName();
        // lastIndexOf gives -1 when there is no dot, so adding 1 keeps the whole name.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(customTagPrefix)) {
            tag = customTagPrefix + ":" + tag;
        }
        return tag;
    }



    private final String TAGTEST = "test";
    public void setTesting(int flag, int code, String message){
        final StackTraceElement caller = getCallerStackTraceElement();
        generateTag(caller);
    }
	
	public boolean isOpenLog()
	{
		return DEBUG_MODES;
	}
	
	  public void i(String msg)
	    {
	        if (isOpenLog())
	        {
	            Log.i(TAG, msg);
	        }
	    }

	    public void d(String msg)
	    {
	        if (isOpenLog())
	        {
	            Log.d(TAG, msg);
	        }
	    }
	    

	    public void e(String msg)
	    {
	        if (isOpenLog())
	        {
	            Log.e(TAG, msg);
	        }
	    }

	    public void v(String msg)
	    {
	        if (isOpenLog())
	        {
	            Log.v(TAG, msg);
	        }
	    }
	    
	    public void w(String msg)
	    {
	        if (isOpenLog())
	        {
	            Log.w(TAG, msg);
	        }
	    }

	    /**
	     * Ignores DEBUG_MODES and always logs at debug level.
	     */
	    public void t(String msg)
	    {
	           Log.d(TAG1, msg);
	    }

	    /**
	     * With logging on, writes two separator lines, then the message, then two more separator
	     * lines, all at warning level.
	     */
	    public void warn(String msg){
	        if (isOpenLog()){
	            warn(2);
                Log.w(TAG, msg);
	            warn(2);
            }
        }
        /**
         * Instance field that serves as the loop counter of warn(int); it must be 1 on entry.
         */
        int count=1;
        /**
         * Writes nums separator lines, so nums of 2 gives two lines and nums below 1 gives none.
         */
        public void warn(int nums){
	        while (count <= nums){
	            Log.w(TAG," EvvaVio -");
	            count++;
            }
	        // Reset so that the next call starts counting from 1 again.
	        count = 1;
        }


}
