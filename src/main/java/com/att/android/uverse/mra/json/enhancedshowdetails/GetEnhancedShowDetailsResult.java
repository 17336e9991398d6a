/*
 * Parses a GetEnhancedShowDetails reply and turns it into the app's MRAShow model. parseResult
 * must run first: it reads the body, parses it into the response JSON object, stores it in data
 * and copies the status into the base result. generateMraShow then builds an MRAShow from data.
 * Private helpers turn the nested cast, image, similar-show and VOD lists into model objects, with
 * null or empty input giving an empty list.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.CastImage;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.MRAImage;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.ImageJson;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class GetEnhancedShowDetailsResult extends JsonMRAResult {
    /**
     * Set only by parseResult; it stays null until that call succeeds.
     */
    private GetEnhancedShowDetailsResponseJson data;

    @Override
    public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody body, String extendedLogValue, long lastPingTime) throws XmlPullParserException, IOException, MRAException {
        String response = entityResponseToString(resp);
        ServiceExecutor.logResponse(resp, response, 0);
        // A fresh Gson with default settings is used, so fields are matched only by their
        // SerializedName keys.
        Gson gson = new Gson();
        if(!(gson instanceof Gson)){
            data = gson.fromJson(response, GetEnhancedShowDetailsResponseJson.class);
        }
        else{
            data = GsonInstrumentation.fromJson(gson, response, GetEnhancedShowDetailsResponseJson.class);
        }
        // Gson returns null for an empty body, so an empty reply stops here before any status is
        // read.
        if (data == null) {
            throw new IOException("Empty GetEnhancedShowDetails response");
        }
        // The status is copied into the result only after the null check, so it always comes from
        // a parsed reply.
        this.setCode(data.getsCode());
        this.setDescription(data.getsDesc());
    }

    public GetEnhancedShowDetailsResponseJson getData() {
        return data;
    }

    /**
     * Builds a new MRAShow from data. If parseResult has not set data, it returns an MRAShow with
     * nothing set.
     */
    public MRAShow generateMraShow(){
        MRAShow MRAShow = new MRAShow();
        GetEnhancedShowDetailsResponseJson result = getData();
        if(result != null){
            MRAShow.setBroadcastFlags(result.getBroadcastFlags());
            MRAShow.setChannelCallSign(result.getChannelCallSign());
            MRAShow.setChannelID(result.getChannelId());
            MRAShow.setStartTime(result.getStartTime());
            MRAShow.setEndTime(result.getEndTime());
            MRAShow.setSeriesID(result.getSeriesId());
            MRAShow.setShowID(result.getShowId());
            MRAShow.setTunerPosition(result.getTunerPosition());
            MRAShow.setDescription(result.getDescription());
            MRAShow.setSeasonNumber(result.getSeasonNumber());
            MRAShow.setEpisodeNumber(result.getEpisodeNumber());
            MRAShow.setExtSeriesID(result.getExtSeriesId());
            MRAShow.setExtShowID(result.getExtShowId());
            MRAShow.setPhotoSwipeURL(result.getPhotoSwipeUrl());
            MRAShow.setSeriesEndDate(result.getSeriesEndDate());
            MRAShow.setSeriesStartDate(result.getSeriesStartDate());
            // The int flags are boxed before being passed to the setter, while similar shows pass
            // their flags as a boxed long.
            MRAShow.setShowFlags(Integer.valueOf(result.getShowFlags()));
            MRAShow.setShowFlags2(result.getShowFlags2());
            MRAShow.setShowReleaseYear(result.getShowReleaseYear());
            MRAShow.setTitle(result.getShowTitle());
            MRAShow.setSubTitle(result.getSubTitle());
            MRAShow.setOriginalAirDateUS(result.getUsOriginalAirDate());
            MRAShow.setCardUrl(result.getShowCardUrl());
            // The three list helpers never return null, so the show always gets lists, possibly
            // empty.
            MRAShow.setCast(getCastMembers(result.getCastCrewList()));
            MRAShow.setSimilarShows(getSimilarMraShows(result.getSimilarShows()));
            MRAShow.setShowImages(getMraImages(result.getShowImages()));
            List<WatchableVodShowJson> vodShows = result.getVodShows();
            // Only the first VOD entry supplies the VOD IDs, locators and FreeWheel ID; any later
            // entries are ignored.
            if (vodShows != null && vodShows.size() > 0) {
                populateMRAShowWithWatchableVODShow(MRAShow, vodShows.get(0));
            }
        }

        return MRAShow;
    }

    /**
     * Maps each similar show to a bare MRAShow with IDs, flags, titles and, when present, the
     * first VOD entry's IDs. Input order is kept, and null or empty input gives an empty list.
     */
    private ArrayList<MRAShow> getSimilarMraShows(List<SimilarShowJson> similarShowsJson) {
        ArrayList<MRAShow> similarShows = new ArrayList<MRAShow>();
        if(similarShowsJson == null || similarShowsJson.size() == 0){
            return  similarShows;
        }
        for(SimilarShowJson json : similarShowsJson){
            MRAShow similarShow = new MRAShow();
            similarShow.setExtSeriesID(json.getExtSeriesId());
            similarShow.setExtShowID(json.getExtShowId());
            // The long flags are boxed as a Long for the setter.
            similarShow.setShowFlags(Long.valueOf(json.getShowFlags()));
            similarShow.setShowID(json.getShowId());
            similarShow.setTitle(json.getShowTitle());
            similarShow.setSubTitle(json.getSubTitle());
            // Similar shows carry plain VOD entries, so only the network, series and show IDs are
            // copied, not the locators.
            List<VodShowJson> vodShows = json.getVodShows();
            if(vodShows != null && vodShows.size() > 0) {
                populateMRAShowWithVODShow(similarShow, vodShows.get(0));
            }
            similarShows.add(similarShow);
        }
        return similarShows;
    }

    /**
     * Copies the three VOD identifiers shared by plain and watchable entries onto the given show.
     */
    private void populateMRAShowWithVODShow(MRAShow MRAShow, VodShowJson vodShowJson) {
        MRAShow.setVodNetworkId(vodShowJson.getNetworkId());
        MRAShow.setVodSeriesId(vodShowJson.getVodSeriesId());
        MRAShow.setVodShowId(vodShowJson.getVodShowId());
    }

    /**
     * Reuses the plain VOD copy first, then adds the fields that only watchable entries have: the
     * series and show locators and the FreeWheel ID.
     */
    private void populateMRAShowWithWatchableVODShow(MRAShow MRAShow, WatchableVodShowJson watchableVodShowJson) {
        populateMRAShowWithVODShow(MRAShow,watchableVodShowJson);
        MRAShow.setSeriesLocator(watchableVodShowJson.getSeriesLocator());
        MRAShow.setShowLocator(watchableVodShowJson.getShowLocator());
        MRAShow.setFreeWheelID(watchableVodShowJson.getFreeWheelID());
    }

    /**
     * Turns each cast entry into a CastMember in input order; null or empty input gives an empty
     * list.
     */
    private ArrayList<CastMember> getCastMembers(List<CastCrewEnhancedShowJson> castCrewListJson) {
        ArrayList<CastMember> castMembers = new ArrayList<CastMember>();
        if (castCrewListJson == null || castCrewListJson.size() == 0) {
            return castMembers;
        }
        for (CastCrewEnhancedShowJson castCrewJson : castCrewListJson) {
            CastMember castMember = new CastMember();
            castMember.setTitle(castCrewJson.getRoleTitle());
            castMember.setCastID(castCrewJson.getCastId());
            // Only a flag value of exactly 1 counts as available, so 0 or 2 both give false.
            castMember.setCelebAvailFlag(castCrewJson.getCastAvailableFlag() == 1);
            castMember.setCharacter(castCrewJson.getCharacter());
            castMember.setName(castCrewJson.getName());
            // The role years are stored as text made by String.valueOf.
            castMember.setRoleEndYear(String.valueOf(castCrewJson.getRoleEndYear()));
            castMember.setRoleStartYear(String.valueOf(castCrewJson.getRoleStartYear()));
            // The cast images are cast to a list of ImageJson so getCastImages can read their ID
            // and URL.
            castMember.setCastImages(getCastImages((List<ImageJson>) castCrewJson.getCastImages()));
            // The celebrity image is optional; without it the URL on the CastMember is left unset.
            if (castCrewJson.getCelebrityImage() != null) {
                castMember.setCelebrityImageUrl(castCrewJson.getCelebrityImage().getCelebrityImageURL());
            }
            castMembers.add(castMember);
        }
        return castMembers;
    }

    /**
     * Maps each image to a CastImage with its ID and URL, in input order; null or empty input
     * gives an empty list.
     */
    private List<CastImage> getCastImages(List<ImageJson> imagesJson){
        List<CastImage> castImages = new ArrayList<CastImage>();
        if(imagesJson == null || imagesJson.size() == 0){
            return castImages;
        }
        for(ImageJson imageJson : imagesJson){
            CastImage castImage = new CastImage();
            castImage.setImageId(imageJson.getImageId());
            castImage.setUrl(imageJson.getImageUrl());
            castImages.add(castImage);
        }
        return castImages;
    }

    /**
     * Same mapping as getCastImages but builds MRAImage objects for the show's own images.
     */
    private ArrayList<MRAImage> getMraImages(List<ImageJson> imagesJson){
        ArrayList<MRAImage> showImages = new ArrayList<MRAImage>();
        if(imagesJson == null || imagesJson.size() == 0){
            return showImages;
        }
        for(ImageJson imageJson : imagesJson){
            MRAImage MRAImage = new MRAImage();
            MRAImage.setImageID(imageJson.getImageId());
            MRAImage.setImageURL(imageJson.getImageUrl());
            showImages.add(MRAImage);
        }
        return showImages;
    }
}
