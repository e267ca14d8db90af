package cn.sharesdk.unity3d;

/** Stand-in for the ShareSDK Unity bridge: sharing is not part of this build. */
public class ShareSDKUtils {
	public static void prepare(){}
}
