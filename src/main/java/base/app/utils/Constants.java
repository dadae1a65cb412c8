package base.app.utils;

public class Constants {

    /**
     * The category that the grid loads. Not final, so its readers take the value current when they
     * run.
     */
    public static String categoryId = "1";
}
