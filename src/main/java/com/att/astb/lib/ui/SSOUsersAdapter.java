/*
 * Binds a list of saved SSO users to RecyclerView rows, each showing the user id, a bullet-joined
 * line of service names and an avatar chosen from those names. The service names come from
 * decoding each user's id token, reading its titan service codes and then its user groups, and
 * looking up each through RemoteConfigLoader into one de-duplicated list. A tap shows the row's
 * spinner and hands the user to SSOActivity. One package-visible flag, shared by all rows, lets a
 * tap through only while it is true.
 */
package com.att.astb.lib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AccountTypes;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSOUsersAdapter extends RecyclerView.Adapter<SSOUsersAdapter.ViewHolder> {
    private ArrayList<SsoUserInfo> listdata;
    private SSOActivity mActivity;
    /**
     * Shared by every row rather than held per row: after any row is tapped, taps on all rows are
     * ignored while this stays false.
     */
    boolean isClickable = true;


    public SSOUsersAdapter(ArrayList<SsoUserInfo> listdata, SSOActivity mActivity) {
        this.listdata = listdata;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attach set to false lets the layout params resolve against the
        // RecyclerView while leaving the RecyclerView to add the view itself.
        View listItem = layoutInflater.inflate(R.layout.halo_selection_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SsoUserInfo myListData = listdata.get(position);

        String uid = "";

        // A null user id leaves the title as an empty string instead of failing.
        if(myListData.getUserId()!=null){
            uid = AccountTypes.removeDummyUserIdDomain(myListData.getUserId());
            LogUtil.LogMe("SSOActivity userid after removal of dummyTokens: "+ uid);
        }
        holder.emailID.setText(uid);
        // Rows are recycled, so a spinner made visible by an earlier tap is hidden again on every
        // bind.
        holder.loadingView.setVisibility(View.GONE);
        setServicesAndAvatar(holder.avatar, holder.subTitle, myListData.getServicesInfo());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickable) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    isClickable = false;
                    // The activity gets a 1-based index, so the first row passes 1.
                    mActivity.processUserIDSelection(myListData, position + 1);

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Looks up the row's child views once per inflated item so that binding does not search the
     * view tree again; container takes the tap and loadingView is the spinner.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView emailID;
        LinearLayout container;
        ImageView avatar;
        TextView subTitle;
        LinearLayout loadingView;
        ViewHolder(View itemView) {
            super(itemView);
            emailID = (TextView) itemView.findViewById(R.id.main_title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            container=itemView.findViewById(R.id.saveduser_id_holder);
            loadingView=itemView.findViewById(R.id.spin_kit);

        }
    }

    /**
     * Appends to the list it is given and returns that same list, keeping first-seen order. Each
     * comma-split group is trimmed and looked up with a new loader; a null config or a blank name
     * adds nothing, and a name already present is skipped.
     */
    private ArrayList<String> getGroupFriendlyNames(String[] userGroups, ArrayList<String> servicesNames){
        for(String lstGrp:userGroups){
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
            RemoteJsonGroupConfig remoteJsonGroupConfig =remoteConfigLoader.LoadGroupFriendlyNameFromGroup(lstGrp.trim(), mActivity);
            String friendlyName = "";
            if(remoteJsonGroupConfig!=null){
                friendlyName = remoteJsonGroupConfig.getGroupFriendlyName();
            }
            if(friendlyName.trim().length()>0 && !servicesNames.contains(friendlyName)) {
                servicesNames.add(friendlyName);
            }
        }
        return servicesNames;
    }

    /**
     * Only the first element of the titanSvc array is read, and its svcList is split on commas, so
     * "A, B" gives "A" and " B", which are trimmed at lookup. A missing key, a wrong type or a
     * failing lookup is logged, and the list is returned as built so far.
     */
    private ArrayList<String> getTitanFriendlyNames(JSONObject obj,ArrayList<String> servicesNames){

        try {
            //get titanSvc as array
            JSONArray subArray = obj.getJSONArray("titanSvc");
            if (subArray.length() > 0) {
                //get first entry
                JSONObject subObject = subArray.getJSONObject(0);
                //read comma-separated service list
                String svcList = subObject.getString("svcList");
                String[] serviceList = svcList.split(",");
                servicesNames = getTitanFriendlyNames(serviceList,servicesNames);
            }
        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }
        return servicesNames;

    }

    /**
     * Same lookup and de-duplication as the group version, but against service configs, adding to
     * the list passed in.
     */
    private ArrayList<String> getTitanFriendlyNames(String[] titanSVCs,ArrayList<String> servicesNames){
        for(String titanSVC:titanSVCs){
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
            RemoteJsonServiceConfig remoteJsonServiceConfig =remoteConfigLoader.LoadServiceFriendlyNameFromService(titanSVC.trim(), mActivity);
            String friendlyName = "";
            if(remoteJsonServiceConfig!=null){
                friendlyName = remoteJsonServiceConfig.getServiceFriendlyName();
            }
            if(friendlyName.trim().length()>0 && !servicesNames.contains(friendlyName)) {
                servicesNames.add(friendlyName);
            }
        }
        return servicesNames;
    }

    /**
     * Returns an empty list for a null token or the literal text "null". Titan service names are
     * added first and group names after, so they appear in that order. The two claims sit in
     * separate try blocks so that a missing titanSvcLst claim, which makes getString throw, does
     * not stop usergroups from being read.
     */
    private ArrayList<String> parseIdToken(String idToken){
        ArrayList<String> servicesNames = new ArrayList<>();

        if(idToken !=null && !idToken.equals("null")){
            JSONObject idTokenJSON = null;
            try{
                idTokenJSON = LoginUtils.decodeIdToken(idToken);
                try{
                    if(idTokenJSON.getString("titanSvcLst")!= null){
                        String titanSvcLst = idTokenJSON.getString("titanSvcLst");
                        // The claim's value is itself JSON text, so it is parsed again into an
                        // object.
                        JSONObject titanSvcLstObj = new JSONObject(titanSvcLst);
                        servicesNames = getTitanFriendlyNames(titanSvcLstObj,servicesNames);

                    }
                }catch (JSONException e){
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }
                try{
                    if(idTokenJSON.getString("usergroups")!= null){
                        String userGroupsStr = idTokenJSON.getString("usergroups");
                        String[] userGroups = userGroupsStr.split(",");
                        servicesNames = getGroupFriendlyNames(userGroups,servicesNames);
                    }
                }catch (JSONException e){
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }

            }catch(Exception ex){
                // Catches failures of the decode itself, including a null decoded object reaching
                // getString.
                LogUtil.LogMe("Error reading json: " + ex.getLocalizedMessage());
            }
        }
        return servicesNames;
    }

    private void setServicesAndAvatar(ImageView avatar, TextView textView, String idToken){

        String servName = "";
        ArrayList<String> serviceNames = new ArrayList<>();
        try {
            serviceNames = parseIdToken(idToken);
            Iterator<String> ite = serviceNames.iterator();
            while (ite.hasNext()){
                String serviceName = ite.next();
                if(servName.trim().length()>0){
                    // The separator goes before every name but the first, e.g. ["Wireless", "DSL"]
                    // gives "Wireless • DSL".
                    servName += " \u2022 ";
                }
                servName = servName + serviceName;
            }
            // Splitting on the bullet counts the names. One name yields exactly that name, so the
            // equality checks below work; no names yields a single empty piece, which falls
            // through to the default avatar. With several names the pieces keep their spaces, but
            // only the count is used.
            String services[] = servName.split("\u2022");
            int avatarid = R.drawable.avatar_default;
            if(services.length > 1) {
                //multiple services
                avatarid = R.drawable.avatar_all;
            }else if(services.length == 1){
                // Matching ignores case, and some different names share one drawable, e.g.
                // "Internet" and "High Speed Internet".
                if(services[0].equalsIgnoreCase("U-verse")){
                    avatarid = R.drawable.avatar_uverse;
                }else if(services[0].equalsIgnoreCase("DSL")){
                    avatarid = R.drawable.avatar_dsl;
                }else if(services[0].equalsIgnoreCase("Wireless")){
                    avatarid = R.drawable.avatar_wireless;
                }else if(services[0].equalsIgnoreCase("Wireless Internet") || services[0].equalsIgnoreCase("Internet")){
                    avatarid = R.drawable.avatar_internet;
                }else if(services[0].equalsIgnoreCase("VoIP")){
                    avatarid = R.drawable.avatar_voip;
                }else if(services[0].equalsIgnoreCase("Wireline Phone") || services[0].equalsIgnoreCase("Wireline Home Phone")){
                    avatarid = R.drawable.avatar_wireless_phone;
                }else if(services[0].equalsIgnoreCase("DIRECTV")){
                    avatarid = R.drawable.avatar_directv;
                }else if(services[0].equalsIgnoreCase("High Speed Internet")){
                    avatarid = R.drawable.avatar_internet;
                }else if(services[0].equalsIgnoreCase("DIRECTV STREAM") || services[0].equalsIgnoreCase("Watch TV")){
                    avatarid = R.drawable.avatar_watchtv;
                }else{
                    avatarid = R.drawable.avatar_default; // default avatar for all other services
                }
            }



            avatar.setImageResource(avatarid);
        }catch(Exception e){
            LogUtil.LogMe(e.getMessage());
            // Any failure while building names or picking the drawable still leaves the row with
            // the default avatar.
            avatar.setImageResource(R.drawable.avatar_default);
        }
        // Hiding the subtitle when there are no names keeps an empty line from taking space in the
        // row.
        if(servName.trim().equalsIgnoreCase("")){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
        }

        textView.setText(servName);

    }
}
