package com.belravex.Subtitle;

import java.io.InputStream;
import java.util.ArrayList;

interface DecoderInterface {
    /** The timed texts of a subtitle stream, or null when it holds none. */
    ArrayList<TextItem> decodeText(InputStream inputStream);
}
