package res;

public abstract class StringRes {
    public static int unableTip = R.string.unable_tip;
}
