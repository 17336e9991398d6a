/*
 * Sends a request for a MediaDownloadItem's download details through the intent request channel.
 * callMethod passes the item and the inherited mCallListener to requestMediaDownloadDetails.
 * serializeResponse stores a DefaultMediaDownloadRequestInformation as a JSON string in a Bundle,
 * and deserializeResponse parses it back. A JSON failure in either direction becomes a
 * RuntimeException whose message text comes from the private decode helper.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RequestMediaDownloadDetails extends DefaultIntentRequest<MediaDownloadItem, MediaDownloadRequestInformation> {

   /**
    * This is used only by decode as the last XOR mask, and the char cast keeps only its low 16
    * bits.
    */
   private static final long DECODE_KEY = 6618152426657404323L;

   public RequestMediaDownloadDetails( MediaDownloadItem request, FutureListener<MediaDownloadRequestInformation> listener ) {
      super( request, listener );
   }

   @Override
   protected void callMethod( MediaDownloadManager core, MediaDownloadItem mediaDownloadItem ) {
      // The details reach mCallListener rather than being returned here.
      core.requestMediaDownloadDetails( mediaDownloadItem, mCallListener );
   }

   @Override
   protected Bundle serializeResponse( MediaDownloadRequestInformation response ) {
      try {
         // Copying into DefaultMediaDownloadRequestInformation gives a toJSONObject form for
         // whatever implementation the manager returned.
         DefaultMediaDownloadRequestInformation metaData = new DefaultMediaDownloadRequestInformation( response );

         JSONObject jsonObject = metaData.toJSONObject();
         return getBundleWithResponse( !(jsonObject instanceof JSONObject) ? jsonObject.toString()
               : JSONObjectInstrumentation.toString( (JSONObject) jsonObject ) );

      } catch (JSONException e) {
         // serializeResponse declares no checked exceptions, so JSONException is wrapped unchecked
         // with its text appended.
         throw new RuntimeException( decode( "" ).intern() + e );
      }

   }

   @Override
   protected MediaDownloadRequestInformation deserializeResponse( Bundle responseBundle ) {
      try {
         // Parsing the stored string can throw JSONException, which is wrapped the same way as in
         // serializeResponse.
         return new DefaultMediaDownloadRequestInformation( extractResponseFromBundle( responseBundle ) );
      } catch (JSONException e) {
         throw new RuntimeException( decode( "" ).intern() + e );
      }
   }

   // Decodes an encoded string: the first char is the seed, the rest are XOR-masked.
   private static String decode( String encoded ) {
      char[] chars = encoded.toCharArray();
      char seed = chars[0];
      // The output is one char shorter than the input because the seed char is dropped.
      char[] decoded = new char[chars.length - 1];
      for (int index = 1; index < chars.length; index++) {
         // Each char is XORed with index times seed and then with the key, so the same char at
         // different positions decodes differently.
         decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ DECODE_KEY);
      }
      return new String( decoded );
   }

}
