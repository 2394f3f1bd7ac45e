package app.theme;

import com.quadaro.mindmeister.R;

/**
 * The file paths resource that the file provider shares.
 */
public final class FileAuthority {
    public static int AUTHORITY = R.xml.filepicker_paths;
}
