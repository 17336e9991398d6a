/*
 * Lists other installed packages whose names start with a fixed prefix, and turns each one into a
 * content-provider authority string by appending a fixed suffix. getInstalledAttPackages filters
 * the package manager's list and drops the running app through isCurrentPackage, and
 * getContentProviderAuthorities maps that list. All three methods read the shared context from
 * LoginSdkInitializer, so it must be set first.
 */
package com.att.astb.lib.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.att.astb.lib.login.LoginSdkInitializer;

import java.util.ArrayList;
import java.util.List;

public class AttPackageLister {
    private static ArrayList<String> getInstalledAttPackages(){
        ArrayList<String> result = new ArrayList<String>();
        List<ApplicationInfo> pkgList =  LoginSdkInitializer.getContext().getPackageManager().getInstalledApplications( PackageManager.GET_META_DATA );
        if( pkgList != null ){
            for ( int i=0 ; i<pkgList.size(); i++ ){
                ApplicationInfo info = pkgList.get(i);
                // The prefix match is case-sensitive but the self-check is not, so the running app
                // is dropped even if its name differs only in case.
                if( info.packageName.startsWith("com.att.") && !isCurrentPackage( info.packageName )  ){
                    result.add( info.packageName );
                }
            }
        }
        return result;
    }

    private static boolean isCurrentPackage( String anotherPackageName ){
        boolean checkResult = false;
        if( !TextUtils.isEmpty(anotherPackageName) && !TextUtils.isEmpty( LoginSdkInitializer.getContext().getPackageName() ) ){
            if( LoginSdkInitializer.getContext().getPackageName().equalsIgnoreCase( anotherPackageName) ){
                checkResult = true;
            }
        }
        return checkResult;
    }

    public static ArrayList<String> getContentProviderAuthorities(){
        ArrayList<String> attInstalledPkgList = getInstalledAttPackages();
        ArrayList<String> callerAuthorities = null;
        // With no matching packages the method returns null rather than an empty list, so callers
        // must check for null.
        if( attInstalledPkgList != null && attInstalledPkgList.size() > 0 ){

            int count = attInstalledPkgList.size();
            callerAuthorities = new ArrayList<>();

            for( int i=0; i< count; i++ ){
                String uriString = String.format("%s%s", attInstalledPkgList.get(i), ".HaloContentProvider");

                callerAuthorities.add( uriString );
            }
        }
        return callerAuthorities;
    }

}
