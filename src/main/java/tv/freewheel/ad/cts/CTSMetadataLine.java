package tv.freewheel.ad.cts;

import java.util.ArrayList;
import java.util.HashMap;

import tv.freewheel.utils.StringUtils;

/**
 * This is a utility class for converting the given CTS metadata lines to parsable formats.
 * It's parsed into map.
 */
public class CTSMetadataLine {
    public String identifier = "";
    public String payload = "";
    public HashMap<String, String> payloadMap = new HashMap<String, String>();

    public CTSMetadataLine(String line) {
        if (line != null && !line.isEmpty()) {
            // Only the first colon splits; later colons stay in the payload.
            int colonIndex = line.indexOf(":");
            if (colonIndex >= 0) {
                identifier = line.substring(0, colonIndex);
                payload = line.substring(colonIndex + 1);
                String[] params = payload.split(",");
                for (String param : params) {
                    // Limit 2 keeps any further '=' inside the value; pieces without '=' are
                    // dropped, and a repeated key keeps its last value.
                    String[] item = param.split("=", 2);
                    if (item.length == 2) {
                        payloadMap.put(item[0], item[1]);
                    }
                }
            }
        }
    }

    /**
     * create a list of metadata objects from metadata array
     *
     * @param metaDatas raw metadata lines
     * @return An ArrayList of CTSMetadataLine Objects
     */
    public static ArrayList<CTSMetadataLine> createLineArrayFromMetadata(String[] metaDatas) {
        ArrayList<CTSMetadataLine> res = new ArrayList<CTSMetadataLine>();
        // Null elements yield lines with empty fields.
        for (String metadata : metaDatas) {
            res.add(new CTSMetadataLine(metadata));
        }
        return res;
    }

    /**
     * get url from payload, for url section only
     *
     * @return url in payload, empty string if not found
     */
    public String getURLPayload() {
        if (payload.contains("URL=")) {
            // Limit 2 returns everything after the first "URL=", commas and later pairs included,
            // so a URL holding commas stays whole here.
            return payload.split("URL=", 2)[1];
        }
        return "";
    }

    /**
     * get AdId from a CTS AdId metadata
     *
     * @return AdId in payload, -1 if not found
     */
    public int getAdIdPayload() {
        if (payload.matches("^\\d+.*")) {
            // Only the leading digits are kept, so "123abc" gives 123.
            return StringUtils.parseInt(payload.split("\\D", 2)[0]);
        }
        return -1;
    }
}
