package com.quadaro.mindmeister.data;

import java.io.Serializable;

/**
 * Class for Export options on maps.
 */
public class ExportOption implements Serializable, Comparable<ExportOption> {

    /**
     * A fixed serialVersionUID keeps previously serialized options readable after compatible
     * changes to this class.
     */
    private static final long serialVersionUID = 1L;

    private String mOptionName;
    private String mUrl;
    private String mFileExtension;
    private String mMimeType;
    private int mIconResource;

    /**
     * Creates an new Option to export maps.
     *
     * @param optionName     name of the option e.g. PDF
     * @param fileExtension  file extension of the exported file
     * @param mimeType       format e.g. "application/pdf"
     * @param iconResourceID Resource of Icon.
     */
    public ExportOption(final String optionName, final String fileExtension,
                        final String mimeType, final int iconResourceID) {
        // The URL is not set here and stays null until setUrl is called.
        mOptionName = optionName;
        mFileExtension = fileExtension;
        mMimeType = mimeType;
        mIconResource = iconResourceID;
    }

    public String getOptionName() {
        return mOptionName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileExtension() {
        return mFileExtension;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public int getIconDrawableResource() {
        return mIconResource;
    }

    /**
     * Implement Comparable to sort the Options by Name.
     */
    @Override
    public int compareTo(ExportOption another) {
        // A null argument sorts before every option. Both option names must be non-null. The
        // comparison is case-sensitive by UTF-16 code: "PNG" sorts before "pdf" because 'P' is 80
        // and 'p' is 112.
        if (another == null) {
            return 1;
        }
        return mOptionName.compareTo(another.getOptionName());
    }

    /**
     * The URL is not used by compareTo, so changing it after sorting does not affect the order.
     */
    public void setUrl(String url) {
        mUrl = url;
    }
}
