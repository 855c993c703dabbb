// SKELETON: compile stub, to be replaced by the real class.
public class TimingKram { public static long highResFrequency,nanoTimeResolution; public static long getExtraTimeResolution(){return 0;} public static long getHighResFrequency(){return 0;} public static long getSystemTimeResolution(){return 0;} }
