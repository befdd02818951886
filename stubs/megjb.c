/* Stand-in for libmegjb.so, the native library of China Mobile's billing SDK
 * (loaded by com.cl.sms.cm.CMSms.InitApplication). It holds nothing: the SDK is not rebuilt. */
