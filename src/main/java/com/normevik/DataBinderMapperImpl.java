/*
 * Maps layout resource ids to the binding classes of this package's layouts, and maps tags and
 * property ids back to layouts and names. A static table turns each R.layout id into a dense local
 * number from 1 to 212. getDataBinder uses that number to pick one of five switch methods of up to
 * fifty cases each, and each case checks the root view's tag against one expected string before it
 * builds the binding. Two nested tables, filled on first use, answer the reverse questions: which
 * layout id a tag string names, and which property name a small binding id stands for. Unknown
 * layouts give null or 0 rather than an error, while a known layout with a missing or unexpected
 * tag throws.
 */
package com.normevik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normevik.databinding.AccountConfigBindingImpl;
import com.normevik.databinding.ActivityChapterInfoBindingImpl;
import com.normevik.databinding.ActivityChooseProductBindingImpl;
import com.normevik.databinding.ActivityInfoBindingImpl;
import com.normevik.databinding.ActivityInfoCustomImageBindingImpl;
import com.normevik.databinding.ActivityLoginBindingImpl;
import com.normevik.databinding.ActivityMainBindingImpl;
import com.normevik.databinding.ActivityMosaicViewBindingImpl;
import com.normevik.databinding.ActivityMytvBindingImpl;
import com.normevik.databinding.ActivityNewPasswordBindingImpl;
import com.normevik.databinding.ActivityPasswordRecoveryBindingImpl;
import com.normevik.databinding.ActivityProfileSelectorBindingImpl;
import com.normevik.databinding.ActivityRecordingBindingImpl;
import com.normevik.databinding.ActivityRecordingsSettingsBindingImpl;
import com.normevik.databinding.ActivityRegisterBindingImpl;
import com.normevik.databinding.ActivityRememberBindingImpl;
import com.normevik.databinding.ActivityRemoveDevicesBindingImpl;
import com.normevik.databinding.ActivitySearchAllBindingImpl;
import com.normevik.databinding.ActivitySplashBindingImpl;
import com.normevik.databinding.ActivitySubSettingsBindingImpl;
import com.normevik.databinding.ActivityVideoBindingImpl;
import com.normevik.databinding.ActivityWebviewBindingImpl;
import com.normevik.databinding.BottomSheetInfoplayerBindingImpl;
import com.normevik.databinding.BottomSheetSelectorAudioPlayerBindingImpl;
import com.normevik.databinding.CancelButtonWithTextBindingImpl;
import com.normevik.databinding.CastCustomCardViewBindingImpl;
import com.normevik.databinding.CheckboxSettingBindingImpl;
import com.normevik.databinding.ContentMainBindingImpl;
import com.normevik.databinding.CustomChannelLogoBindingImpl;
import com.normevik.databinding.CustomTitleLayoutBindingImpl;
import com.normevik.databinding.DialogChangeEnvironmentBindingImpl;
import com.normevik.databinding.DialogDeletePinBindingImpl;
import com.normevik.databinding.DialogDeleteProfileBindingImpl;
import com.normevik.databinding.DialogDeleteRecordingBindingImpl;
import com.normevik.databinding.DialogFilterLayoutBindingImpl;
import com.normevik.databinding.DialogGenericBindingImpl;
import com.normevik.databinding.DialogJumpFilterLayoutBindingImpl;
import com.normevik.databinding.DialogLiveFilterLayoutBindingImpl;
import com.normevik.databinding.DialogLogoutBindingImpl;
import com.normevik.databinding.DialogMultiOptionsBindingImpl;
import com.normevik.databinding.DialogPasswordBindingImpl;
import com.normevik.databinding.DialogPinBindingImpl;
import com.normevik.databinding.DialogProfilePinBindingImpl;
import com.normevik.databinding.DialogRecordTypeBindingImpl;
import com.normevik.databinding.DialogSimpleMessageBindingImpl;
import com.normevik.databinding.DialogTooltipBindingImpl;
import com.normevik.databinding.DialogUpcomingEventsLayoutBindingImpl;
import com.normevik.databinding.DialogVodFilterLayoutBindingImpl;
import com.normevik.databinding.EmptyContentBindingImpl;
import com.normevik.databinding.EmptyFavouritesLayoutBindingImpl;
import com.normevik.databinding.EpgEventLayoutBindingImpl;
import com.normevik.databinding.EpgFilterLayoutBindingImpl;
import com.normevik.databinding.ExpandableTextViewBindingImpl;
import com.normevik.databinding.FilterCustomCardViewBindingImpl;
import com.normevik.databinding.FilterListBindingImpl;
import com.normevik.databinding.FragmentAccountBindingImpl;
import com.normevik.databinding.FragmentAskPasswordRecoveryBindingImpl;
import com.normevik.databinding.FragmentAudioConfigBindingImpl;
import com.normevik.databinding.FragmentAvatarsBindingImpl;
import com.normevik.databinding.FragmentBoxBindingImpl;
import com.normevik.databinding.FragmentCatalogBindingImpl;
import com.normevik.databinding.FragmentCompanionAppBindingImpl;
import com.normevik.databinding.FragmentDevicesBindingImpl;
import com.normevik.databinding.FragmentDownloadsBindingImpl;
import com.normevik.databinding.FragmentEmailConfirmationBindingImpl;
import com.normevik.databinding.FragmentEmailSentBindingImpl;
import com.normevik.databinding.FragmentEmptyBindingImpl;
import com.normevik.databinding.FragmentEnvironmentBindingImpl;
import com.normevik.databinding.FragmentEpgBindingImpl;
import com.normevik.databinding.FragmentFaqBindingImpl;
import com.normevik.databinding.FragmentFavouritesChannelsBindingImpl;
import com.normevik.databinding.FragmentHelpBindingImpl;
import com.normevik.databinding.FragmentHomeBindingImpl;
import com.normevik.databinding.FragmentInfoPageBindingImpl;
import com.normevik.databinding.FragmentInfoPageSeasonBindingImpl;
import com.normevik.databinding.FragmentLanguageBindingImpl;
import com.normevik.databinding.FragmentLiveBindingImpl;
import com.normevik.databinding.FragmentLiveTvBindingImpl;
import com.normevik.databinding.FragmentModifyPinBindingImpl;
import com.normevik.databinding.FragmentMovieInfoPageBindingImpl;
import com.normevik.databinding.FragmentNewPasswordBindingImpl;
import com.normevik.databinding.FragmentParentalRatingBindingImpl;
import com.normevik.databinding.FragmentPasswordChangeErrorBindingImpl;
import com.normevik.databinding.FragmentPasswordChangeSuccessBindingImpl;
import com.normevik.databinding.FragmentPinEditionBindingImpl;
import com.normevik.databinding.FragmentPlaybackOptionsBindingImpl;
import com.normevik.databinding.FragmentPlaybackOptionsSelectorBindingImpl;
import com.normevik.databinding.FragmentProfileBindingImpl;
import com.normevik.databinding.FragmentProfilePrBindingImpl;
import com.normevik.databinding.FragmentProfileSelectorBindingImpl;
import com.normevik.databinding.FragmentProfileTypesBindingImpl;
import com.normevik.databinding.FragmentProfilesEditionBindingImpl;
import com.normevik.databinding.FragmentProgramInfoPageBindingImpl;
import com.normevik.databinding.FragmentRailsBindingImpl;
import com.normevik.databinding.FragmentRecordingsBindingImpl;
import com.normevik.databinding.FragmentRegisterBindingImpl;
import com.normevik.databinding.FragmentSearchBindingImpl;
import com.normevik.databinding.FragmentSeriesInfoPageBindingImpl;
import com.normevik.databinding.FragmentSettingsBindingImpl;
import com.normevik.databinding.FragmentSystemInfoBindingImpl;
import com.normevik.databinding.FragmentTermsAndConditionsBindingImpl;
import com.normevik.databinding.FragmentTermsOfUseBindingImpl;
import com.normevik.databinding.FragmentValidateCodeBindingImpl;
import com.normevik.databinding.FragmentVodBindingImpl;
import com.normevik.databinding.HolderAccountConfigCategoryBindingImpl;
import com.normevik.databinding.HolderAssetInfoBindingImpl;
import com.normevik.databinding.HolderCarouselBindingImpl;
import com.normevik.databinding.HolderCastAndCrewBindingImpl;
import com.normevik.databinding.HolderChannelBindingImpl;
import com.normevik.databinding.HolderChannelHomeBindingImpl;
import com.normevik.databinding.HolderChannelHomeGridBindingImpl;
import com.normevik.databinding.HolderChapterBindingImpl;
import com.normevik.databinding.HolderDaysBindingImpl;
import com.normevik.databinding.HolderDeviceBindingImpl;
import com.normevik.databinding.HolderDeviceDetailedBindingImpl;
import com.normevik.databinding.HolderDialogFilterBindingImpl;
import com.normevik.databinding.HolderDialogVodFilterBindingImpl;
import com.normevik.databinding.HolderDialogVodFilterPivotBindingImpl;
import com.normevik.databinding.HolderEmptyLiveBindingImpl;
import com.normevik.databinding.HolderEmptyVodBindingImpl;
import com.normevik.databinding.HolderEnvironmentBindingImpl;
import com.normevik.databinding.HolderEpgChannelBindingImpl;
import com.normevik.databinding.HolderEpgFilterBindingImpl;
import com.normevik.databinding.HolderEpgJumpFilterBindingImpl;
import com.normevik.databinding.HolderEpgProgramsBindingImpl;
import com.normevik.databinding.HolderEpgQuickFilterBindingImpl;
import com.normevik.databinding.HolderFastChannelBindingImpl;
import com.normevik.databinding.HolderFavouriteChannelBindingImpl;
import com.normevik.databinding.HolderFilterChipBindingImpl;
import com.normevik.databinding.HolderHoursBindingImpl;
import com.normevik.databinding.HolderInfoPageEpisodeBindingImpl;
import com.normevik.databinding.HolderInfoPagePlaybackOptionsBindingImpl;
import com.normevik.databinding.HolderLanguageBindingImpl;
import com.normevik.databinding.HolderLiveAndUpcomingCardViewBindingImpl;
import com.normevik.databinding.HolderMoreProfilesBindingImpl;
import com.normevik.databinding.HolderNestedBindingImpl;
import com.normevik.databinding.HolderOptionButtonBindingImpl;
import com.normevik.databinding.HolderPlaybackOptionsBindingImpl;
import com.normevik.databinding.HolderPlaybackOptionsCategoryBindingImpl;
import com.normevik.databinding.HolderPlayerEpisodeBindingImpl;
import com.normevik.databinding.HolderPlayerSeasonBindingImpl;
import com.normevik.databinding.HolderProductBindingImpl;
import com.normevik.databinding.HolderProfileBindingImpl;
import com.normevik.databinding.HolderProfileFieldBindingImpl;
import com.normevik.databinding.HolderQualityBindingImpl;
import com.normevik.databinding.HolderRecordingBindingImpl;
import com.normevik.databinding.HolderRecordingDeleteBindingImpl;
import com.normevik.databinding.HolderSelectableBindingImpl;
import com.normevik.databinding.HolderSettingBindingImpl;
import com.normevik.databinding.HolderSettingLogoutBindingImpl;
import com.normevik.databinding.HolderSettingParentalRatingBindingImpl;
import com.normevik.databinding.HolderSettingTextBindingImpl;
import com.normevik.databinding.HolderSimpleActionBindingImpl;
import com.normevik.databinding.HolderSortingBindingImpl;
import com.normevik.databinding.HolderSuggestionTextBindingImpl;
import com.normevik.databinding.HolderSystemInfoBindingImpl;
import com.normevik.databinding.HolderUpcomingEventBindingImpl;
import com.normevik.databinding.HolderUsernameBindingImpl;
import com.normevik.databinding.HolderVodBindingImpl;
import com.normevik.databinding.HolderVodRelatedContentBindingImpl;
import com.normevik.databinding.HolderVodSearchBindingImpl;
import com.normevik.databinding.IconCardViewBindingImpl;
import com.normevik.databinding.ImageToolbarBindingImpl;
import com.normevik.databinding.ImageToolbarWithBackButtonBindingImpl;
import com.normevik.databinding.InfoPageActionButtonsLayoutBindingImpl;
import com.normevik.databinding.InfoPageProgramActionButtonsLayoutBindingImpl;
import com.normevik.databinding.InnerBannerViewBindingImpl;
import com.normevik.databinding.ItemAudioSelectorBindingImpl;
import com.normevik.databinding.ItemCustomAudioSelectorBindingImpl;
import com.normevik.databinding.ItemCustomSubtitleSelectorBindingImpl;
import com.normevik.databinding.ItemEmptyHolderBindingImpl;
import com.normevik.databinding.ItemHomeNestedBindingImpl;
import com.normevik.databinding.ItemHubBindingImpl;
import com.normevik.databinding.ItemPieChartBindingImpl;
import com.normevik.databinding.ItemQualitySelectorBindingImpl;
import com.normevik.databinding.ItemRailsBannerBindingImpl;
import com.normevik.databinding.ItemRailsHubBindingImpl;
import com.normevik.databinding.ItemRecordingBaseConfigBindingImpl;
import com.normevik.databinding.ItemRecordingConfigBindingImpl;
import com.normevik.databinding.ItemRecordingConfigItemBindingImpl;
import com.normevik.databinding.ItemRecordingNestedBindingImpl;
import com.normevik.databinding.ItemRecordingSettingsDefaultBindingImpl;
import com.normevik.databinding.ItemRecordingSettingsQuotaBindingImpl;
import com.normevik.databinding.ItemRecordingsDeleteAllButtonBindingImpl;
import com.normevik.databinding.ItemSearchCategoryBindingImpl;
import com.normevik.databinding.ItemSeasonDropdownBindingImpl;
import com.normevik.databinding.ItemSubtitleSelectorBindingImpl;
import com.normevik.databinding.ItemVodNestedBindingImpl;
import com.normevik.databinding.LayoutCustomDuplexEasBindingImpl;
import com.normevik.databinding.LiveCustomCardViewBindingImpl;
import com.normevik.databinding.LoadingBindingImpl;
import com.normevik.databinding.NoConnectionLayoutBindingImpl;
import com.normevik.databinding.NoWifiDialogBindingImpl;
import com.normevik.databinding.PasswordRequirementsLayoutBindingImpl;
import com.normevik.databinding.PinEditionLayoutBindingImpl;
import com.normevik.databinding.PlayerEpisodesLayoutBindingImpl;
import com.normevik.databinding.PlayerLayoutBindingImpl;
import com.normevik.databinding.ProgramCustomCardViewBindingImpl;
import com.normevik.databinding.RadioButtonLayoutBindingImpl;
import com.normevik.databinding.RecordingCustomCardViewBindingImpl;
import com.normevik.databinding.ScrubbingViewBindingImpl;
import com.normevik.databinding.SelectorCustomAudioPlayerDialogBindingImpl;
import com.normevik.databinding.SelectorCustomQualityPlayerDialogBindingImpl;
import com.normevik.databinding.SkipButtonsLayoutBindingImpl;
import com.normevik.databinding.ToolbarBackButtonBindingImpl;
import com.normevik.databinding.ToolbarBackButtonWithFilterButtonBindingImpl;
import com.normevik.databinding.ToolbarBindingImpl;
import com.normevik.databinding.ToolbarCollapsingBindingImpl;
import com.normevik.databinding.ToolbarCollapsingCustomInfoPageBindingImpl;
import com.normevik.databinding.VideoEventLayoutBindingImpl;
import com.normevik.databinding.ViewCustomButtonFilledBindingImpl;
import com.normevik.databinding.VodCustomCardViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is filled once during class initialisation,
 * so all instances share the same lookups and calls need no set order. Adding a layout means
 * changing four places in step. You need a new constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in the switch method whose fifty-wide range covers the new number, and a tag entry in
 * InnerLayoutIdLookup. Missing any one of these gives null, an exception or a 0 layout id for that
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder reads 0 as "not one of these layouts". A layout numbered 0 could
   * therefore never be bound. This is also the first number of the first fifty-wide group: (1 - 1)
   * / 50 = 0 sends it to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACCOUNTCONFIG = 1;

  private static final int LAYOUT_ACTIVITYCHAPTERINFO = 2;

  private static final int LAYOUT_ACTIVITYCHOOSEPRODUCT = 3;

  private static final int LAYOUT_ACTIVITYINFO = 4;

  private static final int LAYOUT_ACTIVITYINFOCUSTOMIMAGE = 5;

  /**
   * (6 - 1) / 50 = 5 / 50 = 0 in integer division, so the login layout is served by
   * internalGetViewDataBinding0, as is every number from 1 through 50.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  /**
   * Number 7 sits next to 6 only because the layout names activity_login and activity_main follow
   * each other in the lookup's order. The value itself has no meaning beyond choosing a group and
   * a case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMOSAICVIEW = 8;

  private static final int LAYOUT_ACTIVITYMYTV = 9;

  private static final int LAYOUT_ACTIVITYNEWPASSWORD = 10;

  private static final int LAYOUT_ACTIVITYPASSWORDRECOVERY = 11;

  private static final int LAYOUT_ACTIVITYPROFILESELECTOR = 12;

  private static final int LAYOUT_ACTIVITYRECORDING = 13;

  private static final int LAYOUT_ACTIVITYRECORDINGSSETTINGS = 14;

  private static final int LAYOUT_ACTIVITYREGISTER = 15;

  private static final int LAYOUT_ACTIVITYREMEMBER = 16;

  private static final int LAYOUT_ACTIVITYREMOVEDEVICES = 17;

  private static final int LAYOUT_ACTIVITYSEARCHALL = 18;

  /**
   * (19 - 1) / 50 = 0, so the splash layout's binding is also built by the first group method. Its
   * case must stay inside internalGetViewDataBinding0 for that reason.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYSUBSETTINGS = 20;

  private static final int LAYOUT_ACTIVITYVIDEO = 21;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 22;

  private static final int LAYOUT_BOTTOMSHEETINFOPLAYER = 23;

  private static final int LAYOUT_BOTTOMSHEETSELECTORAUDIOPLAYER = 24;

  private static final int LAYOUT_CANCELBUTTONWITHTEXT = 25;

  private static final int LAYOUT_CASTCUSTOMCARDVIEW = 26;

  private static final int LAYOUT_CHECKBOXSETTING = 27;

  private static final int LAYOUT_CONTENTMAIN = 28;

  private static final int LAYOUT_CUSTOMCHANNELLOGO = 29;

  private static final int LAYOUT_CUSTOMTITLELAYOUT = 30;

  private static final int LAYOUT_DIALOGCHANGEENVIRONMENT = 31;

  private static final int LAYOUT_DIALOGDELETEPIN = 32;

  private static final int LAYOUT_DIALOGDELETEPROFILE = 33;

  private static final int LAYOUT_DIALOGDELETERECORDING = 34;

  private static final int LAYOUT_DIALOGFILTERLAYOUT = 35;

  /**
   * Numbers in the thirties and forties, like this 36, all belong to the first group. A dialog
   * added with a number up to 50 would need its case in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGGENERIC = 36;

  private static final int LAYOUT_DIALOGJUMPFILTERLAYOUT = 37;

  private static final int LAYOUT_DIALOGLIVEFILTERLAYOUT = 38;

  private static final int LAYOUT_DIALOGLOGOUT = 39;

  private static final int LAYOUT_DIALOGMULTIOPTIONS = 40;

  private static final int LAYOUT_DIALOGPASSWORD = 41;

  private static final int LAYOUT_DIALOGPIN = 42;

  private static final int LAYOUT_DIALOGPROFILEPIN = 43;

  private static final int LAYOUT_DIALOGRECORDTYPE = 44;

  private static final int LAYOUT_DIALOGSIMPLEMESSAGE = 45;

  private static final int LAYOUT_DIALOGTOOLTIP = 46;

  private static final int LAYOUT_DIALOGUPCOMINGEVENTSLAYOUT = 47;

  private static final int LAYOUT_DIALOGVODFILTERLAYOUT = 48;

  private static final int LAYOUT_EMPTYCONTENT = 49;

  /**
   * Last number of the first group: (50 - 1) / 50 = 49 / 50 = 0, so 50 still belongs to
   * internalGetViewDataBinding0, and its case closes that method's switch. Subtracting 1 before
   * dividing is what keeps 50 out of the second group.
   */
  private static final int LAYOUT_EMPTYFAVOURITESLAYOUT = 50;

  /**
   * First number of the second group: (51 - 1) / 50 = 1. This constant and the next forty-nine
   * must therefore appear as cases in internalGetViewDataBinding1. A case placed in another method
   * would never be reached, and the routed method would fall through to its null return.
   */
  private static final int LAYOUT_EPGEVENTLAYOUT = 51;

  private static final int LAYOUT_EPGFILTERLAYOUT = 52;

  private static final int LAYOUT_EXPANDABLETEXTVIEW = 53;

  private static final int LAYOUT_FILTERCUSTOMCARDVIEW = 54;

  private static final int LAYOUT_FILTERLIST = 55;

  private static final int LAYOUT_FRAGMENTACCOUNT = 56;

  private static final int LAYOUT_FRAGMENTASKPASSWORDRECOVERY = 57;

  private static final int LAYOUT_FRAGMENTAUDIOCONFIG = 58;

  private static final int LAYOUT_FRAGMENTAVATARS = 59;

  private static final int LAYOUT_FRAGMENTBOX = 60;

  private static final int LAYOUT_FRAGMENTCATALOG = 61;

  private static final int LAYOUT_FRAGMENTCOMPANIONAPP = 62;

  private static final int LAYOUT_FRAGMENTDEVICES = 63;

  private static final int LAYOUT_FRAGMENTDOWNLOADS = 64;

  private static final int LAYOUT_FRAGMENTEMAILCONFIRMATION = 65;

  private static final int LAYOUT_FRAGMENTEMAILSENT = 66;

  /**
   * (67 - 1) / 50 = 66 / 50 = 1, so this layout is served by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTEMPTY = 67;

  private static final int LAYOUT_FRAGMENTENVIRONMENT = 68;

  private static final int LAYOUT_FRAGMENTEPG = 69;

  private static final int LAYOUT_FRAGMENTFAQ = 70;

  private static final int LAYOUT_FRAGMENTFAVOURITESCHANNELS = 71;

  private static final int LAYOUT_FRAGMENTHELP = 72;

  /**
   * (73 - 1) / 50 = 1; the home layout's binding is built in the second group method, not the
   * first.
   */
  private static final int LAYOUT_FRAGMENTHOME = 73;

  private static final int LAYOUT_FRAGMENTINFOPAGE = 74;

  private static final int LAYOUT_FRAGMENTINFOPAGESEASON = 75;

  private static final int LAYOUT_FRAGMENTLANGUAGE = 76;

  private static final int LAYOUT_FRAGMENTLIVE = 77;

  private static final int LAYOUT_FRAGMENTLIVETV = 78;

  private static final int LAYOUT_FRAGMENTMODIFYPIN = 79;

  private static final int LAYOUT_FRAGMENTMOVIEINFOPAGE = 80;

  private static final int LAYOUT_FRAGMENTNEWPASSWORD = 81;

  private static final int LAYOUT_FRAGMENTPARENTALRATING = 82;

  private static final int LAYOUT_FRAGMENTPASSWORDCHANGEERROR = 83;

  private static final int LAYOUT_FRAGMENTPASSWORDCHANGESUCCESS = 84;

  private static final int LAYOUT_FRAGMENTPINEDITION = 85;

  private static final int LAYOUT_FRAGMENTPLAYBACKOPTIONS = 86;

  private static final int LAYOUT_FRAGMENTPLAYBACKOPTIONSSELECTOR = 87;

  private static final int LAYOUT_FRAGMENTPROFILE = 88;

  /**
   * 89 gives (89 - 1) / 50 = 1. It is distinct from LAYOUT_FRAGMENTPROFILE (88) because the two
   * tags, "layout/fragment_profile_0" and "layout/fragment_profile_pr_0", are different strings.
   */
  private static final int LAYOUT_FRAGMENTPROFILEPR = 89;

  /**
   * Declared before its neighbours but numbered 92, after LAYOUT_FRAGMENTPROFILESELECTOR (90) and
   * LAYOUT_FRAGMENTPROFILETYPES (91). The numbers follow the order of the layout names as put into
   * INTERNAL_LAYOUT_ID_LOOKUP, where fragment_profile_selector and fragment_profile_types come
   * before fragment_profiles_edition (the underscore sorts before "s"). They do not follow the
   * order of these constant names, which have no underscores. Only the value matters to the lookup
   * and the switch, so declaration order has no effect.
   */
  private static final int LAYOUT_FRAGMENTPROFILESEDITION = 92;

  /**
   * 90 gives (90 - 1) / 50 = 89 / 50 = 1, so profile selection is served by
   * internalGetViewDataBinding1, like its neighbours 91 and 92.
   */
  private static final int LAYOUT_FRAGMENTPROFILESELECTOR = 90;

  /**
   * 91 fills the gap between 90 and 92. The local numbers stay gap-free even though the
   * declarations here are out of numeric order.
   */
  private static final int LAYOUT_FRAGMENTPROFILETYPES = 91;

  private static final int LAYOUT_FRAGMENTPROGRAMINFOPAGE = 93;

  private static final int LAYOUT_FRAGMENTRAILS = 94;

  private static final int LAYOUT_FRAGMENTRECORDINGS = 95;

  private static final int LAYOUT_FRAGMENTREGISTER = 96;

  private static final int LAYOUT_FRAGMENTSEARCH = 97;

  private static final int LAYOUT_FRAGMENTSERIESINFOPAGE = 98;

  private static final int LAYOUT_FRAGMENTSETTINGS = 99;

  /**
   * Last number of the second group: (100 - 1) / 50 = 99 / 50 = 1, so 100 is still handled by
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSYSTEMINFO = 100;

  /**
   * First number of the third group: (101 - 1) / 50 = 2, so this and numbers up to 150 need their
   * cases in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 101;

  private static final int LAYOUT_FRAGMENTTERMSOFUSE = 102;

  private static final int LAYOUT_FRAGMENTVALIDATECODE = 103;

  private static final int LAYOUT_FRAGMENTVOD = 104;

  /**
   * 105 opens the run of holder layouts. It and everything up to LAYOUT_HOLDERSETTINGLOGOUT at 150
   * share the third group method.
   */
  private static final int LAYOUT_HOLDERACCOUNTCONFIGCATEGORY = 105;

  private static final int LAYOUT_HOLDERASSETINFO = 106;

  private static final int LAYOUT_HOLDERCAROUSEL = 107;

  private static final int LAYOUT_HOLDERCASTANDCREW = 108;

  private static final int LAYOUT_HOLDERCHANNEL = 109;

  private static final int LAYOUT_HOLDERCHANNELHOME = 110;

  private static final int LAYOUT_HOLDERCHANNELHOMEGRID = 111;

  private static final int LAYOUT_HOLDERCHAPTER = 112;

  private static final int LAYOUT_HOLDERDAYS = 113;

  private static final int LAYOUT_HOLDERDEVICE = 114;

  private static final int LAYOUT_HOLDERDEVICEDETAILED = 115;

  private static final int LAYOUT_HOLDERDIALOGFILTER = 116;

  private static final int LAYOUT_HOLDERDIALOGVODFILTER = 117;

  private static final int LAYOUT_HOLDERDIALOGVODFILTERPIVOT = 118;

  private static final int LAYOUT_HOLDEREMPTYLIVE = 119;

  private static final int LAYOUT_HOLDEREMPTYVOD = 120;

  private static final int LAYOUT_HOLDERENVIRONMENT = 121;

  private static final int LAYOUT_HOLDEREPGCHANNEL = 122;

  private static final int LAYOUT_HOLDEREPGFILTER = 123;

  private static final int LAYOUT_HOLDEREPGJUMPFILTER = 124;

  private static final int LAYOUT_HOLDEREPGPROGRAMS = 125;

  private static final int LAYOUT_HOLDEREPGQUICKFILTER = 126;

  private static final int LAYOUT_HOLDERFASTCHANNEL = 127;

  private static final int LAYOUT_HOLDERFAVOURITECHANNEL = 128;

  private static final int LAYOUT_HOLDERFILTERCHIP = 129;

  private static final int LAYOUT_HOLDERHOURS = 130;

  private static final int LAYOUT_HOLDERINFOPAGEEPISODE = 131;

  private static final int LAYOUT_HOLDERINFOPAGEPLAYBACKOPTIONS = 132;

  private static final int LAYOUT_HOLDERLANGUAGE = 133;

  private static final int LAYOUT_HOLDERLIVEANDUPCOMINGCARDVIEW = 134;

  private static final int LAYOUT_HOLDERMOREPROFILES = 135;

  /**
   * (136 - 1) / 50 = 135 / 50 = 2, so the nested holder's binding comes from
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_HOLDERNESTED = 136;

  private static final int LAYOUT_HOLDEROPTIONBUTTON = 137;

  private static final int LAYOUT_HOLDERPLAYBACKOPTIONS = 138;

  private static final int LAYOUT_HOLDERPLAYBACKOPTIONSCATEGORY = 139;

  private static final int LAYOUT_HOLDERPLAYEREPISODE = 140;

  private static final int LAYOUT_HOLDERPLAYERSEASON = 141;

  private static final int LAYOUT_HOLDERPRODUCT = 142;

  private static final int LAYOUT_HOLDERPROFILE = 143;

  private static final int LAYOUT_HOLDERPROFILEFIELD = 144;

  private static final int LAYOUT_HOLDERQUALITY = 145;

  private static final int LAYOUT_HOLDERRECORDING = 146;

  private static final int LAYOUT_HOLDERRECORDINGDELETE = 147;

  private static final int LAYOUT_HOLDERSELECTABLE = 148;

  private static final int LAYOUT_HOLDERSETTING = 149;

  /**
   * Last number of the third group: (150 - 1) / 50 = 149 / 50 = 2. The next holder constant, at
   * 151, crosses into the fourth group even though it belongs to the same family of names.
   */
  private static final int LAYOUT_HOLDERSETTINGLOGOUT = 150;

  /**
   * First number of the fourth group: (151 - 1) / 50 = 3, so its case sits in
   * internalGetViewDataBinding3 rather than next to the other setting holders in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_HOLDERSETTINGPARENTALRATING = 151;

  private static final int LAYOUT_HOLDERSETTINGTEXT = 152;

  private static final int LAYOUT_HOLDERSIMPLEACTION = 153;

  private static final int LAYOUT_HOLDERSORTING = 154;

  private static final int LAYOUT_HOLDERSUGGESTIONTEXT = 155;

  private static final int LAYOUT_HOLDERSYSTEMINFO = 156;

  private static final int LAYOUT_HOLDERUPCOMINGEVENT = 157;

  private static final int LAYOUT_HOLDERUSERNAME = 158;

  /**
   * (159 - 1) / 50 = 158 / 50 = 3. LAYOUT_HOLDERVODRELATEDCONTENT (160) and LAYOUT_HOLDERVODSEARCH
   * (161) fall in the same group.
   */
  private static final int LAYOUT_HOLDERVOD = 159;

  private static final int LAYOUT_HOLDERVODRELATEDCONTENT = 160;

  private static final int LAYOUT_HOLDERVODSEARCH = 161;

  private static final int LAYOUT_ICONCARDVIEW = 162;

  private static final int LAYOUT_IMAGETOOLBAR = 163;

  private static final int LAYOUT_IMAGETOOLBARWITHBACKBUTTON = 164;

  private static final int LAYOUT_INFOPAGEACTIONBUTTONSLAYOUT = 165;

  private static final int LAYOUT_INFOPAGEPROGRAMACTIONBUTTONSLAYOUT = 166;

  private static final int LAYOUT_INNERBANNERVIEW = 167;

  /**
   * (168 - 1) / 50 = 3. The item selector layouts from here on are all served by
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_ITEMAUDIOSELECTOR = 168;

  private static final int LAYOUT_ITEMCUSTOMAUDIOSELECTOR = 169;

  private static final int LAYOUT_ITEMCUSTOMSUBTITLESELECTOR = 170;

  private static final int LAYOUT_ITEMEMPTYHOLDER = 171;

  private static final int LAYOUT_ITEMHOMENESTED = 172;

  private static final int LAYOUT_ITEMHUB = 173;

  private static final int LAYOUT_ITEMPIECHART = 174;

  private static final int LAYOUT_ITEMQUALITYSELECTOR = 175;

  private static final int LAYOUT_ITEMRAILSBANNER = 176;

  private static final int LAYOUT_ITEMRAILSHUB = 177;

  private static final int LAYOUT_ITEMRECORDINGBASECONFIG = 178;

  private static final int LAYOUT_ITEMRECORDINGCONFIG = 179;

  private static final int LAYOUT_ITEMRECORDINGCONFIGITEM = 180;

  private static final int LAYOUT_ITEMRECORDINGNESTED = 181;

  /**
   * Declared before 182 and 183 but numbered 184. The layout name
   * item_recordings_delete_all_button comes after item_recording_settings_default and
   * item_recording_settings_quota in the lookup's order, because the underscore after "recording"
   * sorts before "s". The numbering follows the layout names, not these constant names. All three
   * are in the fourth group: (184 - 1) / 50 = 3.
   */
  private static final int LAYOUT_ITEMRECORDINGSDELETEALLBUTTON = 184;

  /**
   * 182 and 183 come before 184 in the numbering, although their constants are declared after it.
   * The switch and the lookup depend only on each value being unique.
   */
  private static final int LAYOUT_ITEMRECORDINGSETTINGSDEFAULT = 182;

  /**
   * (183 - 1) / 50 = 182 / 50 = 3, the same group as its two neighbours.
   */
  private static final int LAYOUT_ITEMRECORDINGSETTINGSQUOTA = 183;

  private static final int LAYOUT_ITEMSEARCHCATEGORY = 185;

  private static final int LAYOUT_ITEMSEASONDROPDOWN = 186;

  private static final int LAYOUT_ITEMSUBTITLESELECTOR = 187;

  private static final int LAYOUT_ITEMVODNESTED = 188;

  private static final int LAYOUT_LAYOUTCUSTOMDUPLEXEAS = 189;

  private static final int LAYOUT_LIVECUSTOMCARDVIEW = 190;

  /**
   * Worked route for a typical value: (191 - 1) / 50 = 190 / 50 = 3, so a view inflated from
   * loading is bound by internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LOADING = 191;

  private static final int LAYOUT_NOCONNECTIONLAYOUT = 192;

  private static final int LAYOUT_NOWIFIDIALOG = 193;

  private static final int LAYOUT_PASSWORDREQUIREMENTSLAYOUT = 194;

  private static final int LAYOUT_PINEDITIONLAYOUT = 195;

  private static final int LAYOUT_PLAYEREPISODESLAYOUT = 196;

  /**
   * (197 - 1) / 50 = 196 / 50 = 3, so the player layout is still in the fourth group, three
   * numbers short of the boundary at 200.
   */
  private static final int LAYOUT_PLAYERLAYOUT = 197;

  private static final int LAYOUT_PROGRAMCUSTOMCARDVIEW = 198;

  private static final int LAYOUT_RADIOBUTTONLAYOUT = 199;

  /**
   * Last number of the fourth group: (200 - 1) / 50 = 199 / 50 = 3. Without the subtraction, 200 /
   * 50 = 4 would wrongly route it to the fifth method.
   */
  private static final int LAYOUT_RECORDINGCUSTOMCARDVIEW = 200;

  /**
   * First number of the fifth and last group: (201 - 1) / 50 = 4, served by
   * internalGetViewDataBinding4.
   */
  private static final int LAYOUT_SCRUBBINGVIEW = 201;

  private static final int LAYOUT_SELECTORCUSTOMAUDIOPLAYERDIALOG = 202;

  private static final int LAYOUT_SELECTORCUSTOMQUALITYPLAYERDIALOG = 203;

  private static final int LAYOUT_SKIPBUTTONSLAYOUT = 204;

  /**
   * (205 - 1) / 50 = 204 / 50 = 4. All toolbar variants, from 205 to 209, share the fifth group
   * method.
   */
  private static final int LAYOUT_TOOLBAR = 205;

  private static final int LAYOUT_TOOLBARBACKBUTTON = 206;

  private static final int LAYOUT_TOOLBARBACKBUTTONWITHFILTERBUTTON = 207;

  private static final int LAYOUT_TOOLBARCOLLAPSING = 208;

  private static final int LAYOUT_TOOLBARCOLLAPSINGCUSTOMINFOPAGE = 209;

  private static final int LAYOUT_VIDEOEVENTLAYOUT = 210;

  private static final int LAYOUT_VIEWCUSTOMBUTTONFILLED = 211;

  /**
   * Highest local number, equal to the table size of 212: (212 - 1) / 50 = 4. New layouts numbered
   * up to 250 would still map to group 4 and need cases in internalGetViewDataBinding4. From 251
   * on the quotient becomes 5, which getDataBinder's switch has no case for, so such a layout
   * would get null.
   */
  private static final int LAYOUT_VODCUSTOMCARDVIEW = 212;

  /**
   * Sized for the 212 entries the static block adds. Keys are R.layout resource ids and values are
   * the dense local numbers above. Looking up a layout not listed returns 0, which getDataBinder
   * treats as not handled by this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(212);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each put pairs one layout resource with its local number. Down the block the numbers rise by
    // one in the same order as the layout names, which is how each local number from 1 to 212 ends
    // up paired with one layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_config, LAYOUT_ACCOUNTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chapter_info, LAYOUT_ACTIVITYCHAPTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_product, LAYOUT_ACTIVITYCHOOSEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info, LAYOUT_ACTIVITYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info_custom_image, LAYOUT_ACTIVITYINFOCUSTOMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // R.layout.activity_main becomes 7 here. getDataBinder later turns 7 into group 0 and the
    // LAYOUT_ACTIVITYMAIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mosaic_view, LAYOUT_ACTIVITYMOSAICVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mytv, LAYOUT_ACTIVITYMYTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_password, LAYOUT_ACTIVITYNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_recovery, LAYOUT_ACTIVITYPASSWORDRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_selector, LAYOUT_ACTIVITYPROFILESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recording, LAYOUT_ACTIVITYRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recordings_settings, LAYOUT_ACTIVITYRECORDINGSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remember, LAYOUT_ACTIVITYREMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remove_devices, LAYOUT_ACTIVITYREMOVEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_all, LAYOUT_ACTIVITYSEARCHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sub_settings, LAYOUT_ACTIVITYSUBSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_infoplayer, LAYOUT_BOTTOMSHEETINFOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_selector_audio_player, LAYOUT_BOTTOMSHEETSELECTORAUDIOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancel_button_with_text, LAYOUT_CANCELBUTTONWITHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cast_custom_card_view, LAYOUT_CASTCUSTOMCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_setting, LAYOUT_CHECKBOXSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_channel_logo, LAYOUT_CUSTOMCHANNELLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_title_layout, LAYOUT_CUSTOMTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_environment, LAYOUT_DIALOGCHANGEENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_pin, LAYOUT_DIALOGDELETEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_profile, LAYOUT_DIALOGDELETEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_recording, LAYOUT_DIALOGDELETERECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_layout, LAYOUT_DIALOGFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_generic, LAYOUT_DIALOGGENERIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_jump_filter_layout, LAYOUT_DIALOGJUMPFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_filter_layout, LAYOUT_DIALOGLIVEFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logout, LAYOUT_DIALOGLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_options, LAYOUT_DIALOGMULTIOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password, LAYOUT_DIALOGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin, LAYOUT_DIALOGPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_profile_pin, LAYOUT_DIALOGPROFILEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_record_type, LAYOUT_DIALOGRECORDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_message, LAYOUT_DIALOGSIMPLEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tooltip, LAYOUT_DIALOGTOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upcoming_events_layout, LAYOUT_DIALOGUPCOMINGEVENTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vod_filter_layout, LAYOUT_DIALOGVODFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_content, LAYOUT_EMPTYCONTENT);
    // Last entry of the first group (50). The next put starts the numbers that
    // internalGetViewDataBinding1 handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_favourites_layout, LAYOUT_EMPTYFAVOURITESLAYOUT);
    // From here the local numbers exceed 50, so bindings for these layouts come from the second
    // group method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_event_layout, LAYOUT_EPGEVENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_filter_layout, LAYOUT_EPGFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_text_view, LAYOUT_EXPANDABLETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_custom_card_view, LAYOUT_FILTERCUSTOMCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_list, LAYOUT_FILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ask_password_recovery, LAYOUT_FRAGMENTASKPASSWORDRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_config, LAYOUT_FRAGMENTAUDIOCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_avatars, LAYOUT_FRAGMENTAVATARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_box, LAYOUT_FRAGMENTBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalog, LAYOUT_FRAGMENTCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_companion_app, LAYOUT_FRAGMENTCOMPANIONAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloads, LAYOUT_FRAGMENTDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_confirmation, LAYOUT_FRAGMENTEMAILCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_sent, LAYOUT_FRAGMENTEMAILSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_environment, LAYOUT_FRAGMENTENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_epg, LAYOUT_FRAGMENTEPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourites_channels, LAYOUT_FRAGMENTFAVOURITESCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_page, LAYOUT_FRAGMENTINFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_page_season, LAYOUT_FRAGMENTINFOPAGESEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_tv, LAYOUT_FRAGMENTLIVETV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modify_pin, LAYOUT_FRAGMENTMODIFYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie_info_page, LAYOUT_FRAGMENTMOVIEINFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_password, LAYOUT_FRAGMENTNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parental_rating, LAYOUT_FRAGMENTPARENTALRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_change_error, LAYOUT_FRAGMENTPASSWORDCHANGEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_change_success, LAYOUT_FRAGMENTPASSWORDCHANGESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_edition, LAYOUT_FRAGMENTPINEDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playback_options, LAYOUT_FRAGMENTPLAYBACKOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playback_options_selector, LAYOUT_FRAGMENTPLAYBACKOPTIONSSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_pr, LAYOUT_FRAGMENTPROFILEPR);
    // These three puts show why the constants above look out of order. fragment_profile_selector
    // gets 90, fragment_profile_types gets 91 and fragment_profiles_edition gets 92, following the
    // layout names as listed here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_selector, LAYOUT_FRAGMENTPROFILESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_types, LAYOUT_FRAGMENTPROFILETYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profiles_edition, LAYOUT_FRAGMENTPROFILESEDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_program_info_page, LAYOUT_FRAGMENTPROGRAMINFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rails, LAYOUT_FRAGMENTRAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recordings, LAYOUT_FRAGMENTRECORDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series_info_page, LAYOUT_FRAGMENTSERIESINFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    // 100 is the last number routed to internalGetViewDataBinding1. The next put, at 101, starts
    // the third group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_system_info, LAYOUT_FRAGMENTSYSTEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_and_conditions, LAYOUT_FRAGMENTTERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_of_use, LAYOUT_FRAGMENTTERMSOFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_validate_code, LAYOUT_FRAGMENTVALIDATECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vod, LAYOUT_FRAGMENTVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_account_config_category, LAYOUT_HOLDERACCOUNTCONFIGCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_asset_info, LAYOUT_HOLDERASSETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_carousel, LAYOUT_HOLDERCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_cast_and_crew, LAYOUT_HOLDERCASTANDCREW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_channel, LAYOUT_HOLDERCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_channel_home, LAYOUT_HOLDERCHANNELHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_channel_home_grid, LAYOUT_HOLDERCHANNELHOMEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_chapter, LAYOUT_HOLDERCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_days, LAYOUT_HOLDERDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_device, LAYOUT_HOLDERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_device_detailed, LAYOUT_HOLDERDEVICEDETAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_dialog_filter, LAYOUT_HOLDERDIALOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_dialog_vod_filter, LAYOUT_HOLDERDIALOGVODFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_dialog_vod_filter_pivot, LAYOUT_HOLDERDIALOGVODFILTERPIVOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_empty_live, LAYOUT_HOLDEREMPTYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_empty_vod, LAYOUT_HOLDEREMPTYVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_environment, LAYOUT_HOLDERENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_epg_channel, LAYOUT_HOLDEREPGCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_epg_filter, LAYOUT_HOLDEREPGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_epg_jump_filter, LAYOUT_HOLDEREPGJUMPFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_epg_programs, LAYOUT_HOLDEREPGPROGRAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_epg_quick_filter, LAYOUT_HOLDEREPGQUICKFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_fast_channel, LAYOUT_HOLDERFASTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_favourite_channel, LAYOUT_HOLDERFAVOURITECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_filter_chip, LAYOUT_HOLDERFILTERCHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_hours, LAYOUT_HOLDERHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_info_page_episode, LAYOUT_HOLDERINFOPAGEEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_info_page_playback_options, LAYOUT_HOLDERINFOPAGEPLAYBACKOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_language, LAYOUT_HOLDERLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_live_and_upcoming_card_view, LAYOUT_HOLDERLIVEANDUPCOMINGCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_more_profiles, LAYOUT_HOLDERMOREPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_nested, LAYOUT_HOLDERNESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_option_button, LAYOUT_HOLDEROPTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_playback_options, LAYOUT_HOLDERPLAYBACKOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_playback_options_category, LAYOUT_HOLDERPLAYBACKOPTIONSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_player_episode, LAYOUT_HOLDERPLAYEREPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_player_season, LAYOUT_HOLDERPLAYERSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_product, LAYOUT_HOLDERPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_profile, LAYOUT_HOLDERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_profile_field, LAYOUT_HOLDERPROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_quality, LAYOUT_HOLDERQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_recording, LAYOUT_HOLDERRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_recording_delete, LAYOUT_HOLDERRECORDINGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_selectable, LAYOUT_HOLDERSELECTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_setting, LAYOUT_HOLDERSETTING);
    // holder_setting_logout takes 150, the end of the third group. holder_setting_parental_rating
    // on the next line takes 151 and so moves to internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_setting_logout, LAYOUT_HOLDERSETTINGLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_setting_parental_rating, LAYOUT_HOLDERSETTINGPARENTALRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_setting_text, LAYOUT_HOLDERSETTINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_simple_action, LAYOUT_HOLDERSIMPLEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_sorting, LAYOUT_HOLDERSORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_suggestion_text, LAYOUT_HOLDERSUGGESTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_system_info, LAYOUT_HOLDERSYSTEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_upcoming_event, LAYOUT_HOLDERUPCOMINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_username, LAYOUT_HOLDERUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_vod, LAYOUT_HOLDERVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_vod_related_content, LAYOUT_HOLDERVODRELATEDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_vod_search, LAYOUT_HOLDERVODSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_card_view, LAYOUT_ICONCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_toolbar, LAYOUT_IMAGETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_toolbar_with_back_button, LAYOUT_IMAGETOOLBARWITHBACKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_page_action_buttons_layout, LAYOUT_INFOPAGEACTIONBUTTONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_page_program_action_buttons_layout, LAYOUT_INFOPAGEPROGRAMACTIONBUTTONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inner_banner_view, LAYOUT_INNERBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_selector, LAYOUT_ITEMAUDIOSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_audio_selector, LAYOUT_ITEMCUSTOMAUDIOSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_subtitle_selector, LAYOUT_ITEMCUSTOMSUBTITLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_holder, LAYOUT_ITEMEMPTYHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_nested, LAYOUT_ITEMHOMENESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hub, LAYOUT_ITEMHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pie_chart, LAYOUT_ITEMPIECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quality_selector, LAYOUT_ITEMQUALITYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rails_banner, LAYOUT_ITEMRAILSBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rails_hub, LAYOUT_ITEMRAILSHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording_base_config, LAYOUT_ITEMRECORDINGBASECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording_config, LAYOUT_ITEMRECORDINGCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording_config_item, LAYOUT_ITEMRECORDINGCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording_nested, LAYOUT_ITEMRECORDINGNESTED);
    // Default, quota and then delete-all get 182, 183 and 184 in that order here. This is the name
    // order that explains why the constants are declared 184, 182, 183.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording_settings_default, LAYOUT_ITEMRECORDINGSETTINGSDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording_settings_quota, LAYOUT_ITEMRECORDINGSETTINGSQUOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recordings_delete_all_button, LAYOUT_ITEMRECORDINGSDELETEALLBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_category, LAYOUT_ITEMSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_season_dropdown, LAYOUT_ITEMSEASONDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subtitle_selector, LAYOUT_ITEMSUBTITLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vod_nested, LAYOUT_ITEMVODNESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_duplex_eas, LAYOUT_LAYOUTCUSTOMDUPLEXEAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_custom_card_view, LAYOUT_LIVECUSTOMCARDVIEW);
    // R.layout.loading maps to 191. Tracing onward, (191 - 1) / 50 = 3 selects
    // internalGetViewDataBinding3, whose LAYOUT_LOADING case checks for "layout/loading_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading, LAYOUT_LOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_connection_layout, LAYOUT_NOCONNECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_wifi_dialog, LAYOUT_NOWIFIDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_requirements_layout, LAYOUT_PASSWORDREQUIREMENTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_edition_layout, LAYOUT_PINEDITIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_episodes_layout, LAYOUT_PLAYEREPISODESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout, LAYOUT_PLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_custom_card_view, LAYOUT_PROGRAMCUSTOMCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_button_layout, LAYOUT_RADIOBUTTONLAYOUT);
    // 200 closes the fourth group. The remaining twelve puts all map into 201 to 212.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recording_custom_card_view, LAYOUT_RECORDINGCUSTOMCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scrubbing_view, LAYOUT_SCRUBBINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selector_custom_audio_player_dialog, LAYOUT_SELECTORCUSTOMAUDIOPLAYERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selector_custom_quality_player_dialog, LAYOUT_SELECTORCUSTOMQUALITYPLAYERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skip_buttons_layout, LAYOUT_SKIPBUTTONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_back_button, LAYOUT_TOOLBARBACKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_back_button_with_filter_button, LAYOUT_TOOLBARBACKBUTTONWITHFILTERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_collapsing, LAYOUT_TOOLBARCOLLAPSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_collapsing_custom_info_page, LAYOUT_TOOLBARCOLLAPSINGCUSTOMINFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_event_layout, LAYOUT_VIDEOEVENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_button_filled, LAYOUT_VIEWCUSTOMBUTTONFILLED);
    // Final entry, 212. The table's initial capacity matches this count, so the array is sized to
    // the entries it holds.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vod_custom_card_view, LAYOUT_VODCUSTOMCARDVIEW);
  }

  /**
   * Builds the binding for local numbers 1 through 50, the range getDataBinder sends here when
   * (number - 1) / 50 is 0. Each case accepts only the one tag string its layout carries and
   * returns a new binding over the given view and component. Any other tag ends in an
   * IllegalArgumentException naming the layout and the tag received. getDataBinder has already
   * rejected a null tag before calling this method.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Switches on the dense local number, not the raw resource id, so the case labels are the
    // compile-time constants declared above.
    switch(localizedLayoutId) {
      // Example: a view inflated from account_config has local number 1, and its root tag must be
      // exactly "layout/account_config_0" for a binding to be returned.
      case  LAYOUT_ACCOUNTCONFIG: {
        // The string literal sits on the left of equals, so a tag of any type can be compared
        // without a cast. A tag that is not a String, or a String that differs in any character,
        // fails the check.
        if ("layout/account_config_0".equals(tag)) {
          // A new binding object is made on every call. Nothing here caches or reuses a binding
          // for the same view.
          return new AccountConfigBindingImpl(component, view);
        }
        // Reached only when the tag is present but wrong, for instance when a view inflated from
        // another layout is passed with this layout's id. The message appends the received tag's
        // string form so the mismatch shows in the exception.
        throw new IllegalArgumentException("The tag for account_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAPTERINFO: {
        if ("layout/activity_chapter_info_0".equals(tag)) {
          return new ActivityChapterInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chapter_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEPRODUCT: {
        if ("layout/activity_choose_product_0".equals(tag)) {
          return new ActivityChooseProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFO: {
        if ("layout/activity_info_0".equals(tag)) {
          return new ActivityInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFOCUSTOMIMAGE: {
        if ("layout/activity_info_custom_image_0".equals(tag)) {
          return new ActivityInfoCustomImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_info_custom_image is invalid. Received: " + tag);
      }
      // Local number 6 lands here because (6 - 1) / 50 = 0. A login view tagged
      // "layout/activity_main_0" fails this check even though that tag is valid for number 7,
      // since each case knows only its own string.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Local number 7. A tag with another suffix, such as "layout/activity_main_1", ends in the
      // exception below, because only the _0 form is listed for activity_main.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOSAICVIEW: {
        if ("layout/activity_mosaic_view_0".equals(tag)) {
          return new ActivityMosaicViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mosaic_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYTV: {
        if ("layout/activity_mytv_0".equals(tag)) {
          return new ActivityMytvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mytv is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWPASSWORD: {
        if ("layout/activity_new_password_0".equals(tag)) {
          return new ActivityNewPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSWORDRECOVERY: {
        if ("layout/activity_password_recovery_0".equals(tag)) {
          return new ActivityPasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_password_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILESELECTOR: {
        if ("layout/activity_profile_selector_0".equals(tag)) {
          return new ActivityProfileSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDING: {
        if ("layout/activity_recording_0".equals(tag)) {
          return new ActivityRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDINGSSETTINGS: {
        if ("layout/activity_recordings_settings_0".equals(tag)) {
          return new ActivityRecordingsSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recordings_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREMEMBER: {
        if ("layout/activity_remember_0".equals(tag)) {
          return new ActivityRememberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remember is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREMOVEDEVICES: {
        if ("layout/activity_remove_devices_0".equals(tag)) {
          return new ActivityRemoveDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remove_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHALL: {
        if ("layout/activity_search_all_0".equals(tag)) {
          return new ActivitySearchAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_all is invalid. Received: " + tag);
      }
      // Number 19, so the splash layout's binding is built in this first group method. The tag
      // must match "layout/activity_splash_0" exactly, including case.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSETTINGS: {
        if ("layout/activity_sub_settings_0".equals(tag)) {
          return new ActivitySubSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sub_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEO: {
        if ("layout/activity_video_0".equals(tag)) {
          return new ActivityVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
      }
      // Number 22. The check compares whole strings, so a tag such as "layout/activity_webview_0 "
      // with a trailing space is rejected.
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETINFOPLAYER: {
        if ("layout/bottom_sheet_infoplayer_0".equals(tag)) {
          return new BottomSheetInfoplayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_infoplayer is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSELECTORAUDIOPLAYER: {
        if ("layout/bottom_sheet_selector_audio_player_0".equals(tag)) {
          return new BottomSheetSelectorAudioPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_selector_audio_player is invalid. Received: " + tag);
      }
      case  LAYOUT_CANCELBUTTONWITHTEXT: {
        if ("layout/cancel_button_with_text_0".equals(tag)) {
          return new CancelButtonWithTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cancel_button_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_CASTCUSTOMCARDVIEW: {
        if ("layout/cast_custom_card_view_0".equals(tag)) {
          return new CastCustomCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cast_custom_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKBOXSETTING: {
        if ("layout/checkbox_setting_0".equals(tag)) {
          return new CheckboxSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkbox_setting is invalid. Received: " + tag);
      }
      // Number 28. Like every case here, it returns a binding or throws; it never falls through to
      // the next case.
      case  LAYOUT_CONTENTMAIN: {
        if ("layout/content_main_0".equals(tag)) {
          return new ContentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMCHANNELLOGO: {
        if ("layout/custom_channel_logo_0".equals(tag)) {
          return new CustomChannelLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_channel_logo is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMTITLELAYOUT: {
        if ("layout/custom_title_layout_0".equals(tag)) {
          return new CustomTitleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_title_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEENVIRONMENT: {
        if ("layout/dialog_change_environment_0".equals(tag)) {
          return new DialogChangeEnvironmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_environment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEPIN: {
        if ("layout/dialog_delete_pin_0".equals(tag)) {
          return new DialogDeletePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEPROFILE: {
        if ("layout/dialog_delete_profile_0".equals(tag)) {
          return new DialogDeleteProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETERECORDING: {
        if ("layout/dialog_delete_recording_0".equals(tag)) {
          return new DialogDeleteRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFILTERLAYOUT: {
        if ("layout/dialog_filter_layout_0".equals(tag)) {
          return new DialogFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGENERIC: {
        if ("layout/dialog_generic_0".equals(tag)) {
          return new DialogGenericBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_generic is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGJUMPFILTERLAYOUT: {
        if ("layout/dialog_jump_filter_layout_0".equals(tag)) {
          return new DialogJumpFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_jump_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEFILTERLAYOUT: {
        if ("layout/dialog_live_filter_layout_0".equals(tag)) {
          return new DialogLiveFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_filter_layout is invalid. Received: " + tag);
      }
      // Number 39. Both branches leave the method, so a failed tag check cannot fall into the
      // dialog_multi_options case that follows.
      case  LAYOUT_DIALOGLOGOUT: {
        if ("layout/dialog_logout_0".equals(tag)) {
          return new DialogLogoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTIOPTIONS: {
        if ("layout/dialog_multi_options_0".equals(tag)) {
          return new DialogMultiOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPASSWORD: {
        if ("layout/dialog_password_0".equals(tag)) {
          return new DialogPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_password is invalid. Received: " + tag);
      }
      // "layout/dialog_pin_0" and "layout/dialog_profile_pin_0" are different strings, so a
      // profile-pin view passed with the dialog_pin layout id fails here instead of receiving the
      // wrong binding class.
      case  LAYOUT_DIALOGPIN: {
        if ("layout/dialog_pin_0".equals(tag)) {
          return new DialogPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFILEPIN: {
        if ("layout/dialog_profile_pin_0".equals(tag)) {
          return new DialogProfilePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRECORDTYPE: {
        if ("layout/dialog_record_type_0".equals(tag)) {
          return new DialogRecordTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_record_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIMPLEMESSAGE: {
        if ("layout/dialog_simple_message_0".equals(tag)) {
          return new DialogSimpleMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_simple_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTOOLTIP: {
        if ("layout/dialog_tooltip_0".equals(tag)) {
          return new DialogTooltipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tooltip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPCOMINGEVENTSLAYOUT: {
        if ("layout/dialog_upcoming_events_layout_0".equals(tag)) {
          return new DialogUpcomingEventsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upcoming_events_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVODFILTERLAYOUT: {
        if ("layout/dialog_vod_filter_layout_0".equals(tag)) {
          return new DialogVodFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vod_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYCONTENT: {
        if ("layout/empty_content_0".equals(tag)) {
          return new EmptyContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_content is invalid. Received: " + tag);
      }
      // Number 50, the last case this method owns. Numbers 51 and above are routed to
      // internalGetViewDataBinding1 and never reach this switch.
      case  LAYOUT_EMPTYFAVOURITESLAYOUT: {
        if ("layout/empty_favourites_layout_0".equals(tag)) {
          return new EmptyFavouritesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_favourites_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case above. getDataBinder sends only numbers 1 to 50 here,
    // and each of those has a case, so this null appears only if a constant in that range is added
    // without a matching case.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for local numbers 51 to 100, where (number - 1)
   * / 50 is 1. The view, component and tag come straight from getDataBinder. Each case either
   * returns a fresh binding or throws IllegalArgumentException for a tag that does not match.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Only numbers from 51 to 100 can arrive here. A constant from outside that range placed as a
    // case in this switch would never be matched.
    switch(localizedLayoutId) {
      // Number 51, the first case of the second group. The expected tag is
      // "layout/epg_event_layout_0".
      case  LAYOUT_EPGEVENTLAYOUT: {
        if ("layout/epg_event_layout_0".equals(tag)) {
          return new EpgEventLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_event_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGFILTERLAYOUT: {
        if ("layout/epg_filter_layout_0".equals(tag)) {
          return new EpgFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPANDABLETEXTVIEW: {
        if ("layout/expandable_text_view_0".equals(tag)) {
          return new ExpandableTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expandable_text_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERCUSTOMCARDVIEW: {
        if ("layout/filter_custom_card_view_0".equals(tag)) {
          return new FilterCustomCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_custom_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERLIST: {
        if ("layout/filter_list_0".equals(tag)) {
          return new FilterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNT: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new FragmentAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTASKPASSWORDRECOVERY: {
        if ("layout/fragment_ask_password_recovery_0".equals(tag)) {
          return new FragmentAskPasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ask_password_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDIOCONFIG: {
        if ("layout/fragment_audio_config_0".equals(tag)) {
          return new FragmentAudioConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAVATARS: {
        if ("layout/fragment_avatars_0".equals(tag)) {
          return new FragmentAvatarsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_avatars is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOX: {
        if ("layout/fragment_box_0".equals(tag)) {
          return new FragmentBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_box is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATALOG: {
        if ("layout/fragment_catalog_0".equals(tag)) {
          return new FragmentCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPANIONAPP: {
        if ("layout/fragment_companion_app_0".equals(tag)) {
          return new FragmentCompanionAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_companion_app is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICES: {
        if ("layout/fragment_devices_0".equals(tag)) {
          return new FragmentDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLOADS: {
        if ("layout/fragment_downloads_0".equals(tag)) {
          return new FragmentDownloadsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILCONFIRMATION: {
        if ("layout/fragment_email_confirmation_0".equals(tag)) {
          return new FragmentEmailConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILSENT: {
        if ("layout/fragment_email_sent_0".equals(tag)) {
          return new FragmentEmailSentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_sent is invalid. Received: " + tag);
      }
      // Number 67: (67 - 1) / 50 = 1. The layout may show little, but it still needs its exact tag
      // for a binding to be created.
      case  LAYOUT_FRAGMENTEMPTY: {
        if ("layout/fragment_empty_0".equals(tag)) {
          return new FragmentEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENVIRONMENT: {
        if ("layout/fragment_environment_0".equals(tag)) {
          return new FragmentEnvironmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_environment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEPG: {
        if ("layout/fragment_epg_0".equals(tag)) {
          return new FragmentEpgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQ: {
        if ("layout/fragment_faq_0".equals(tag)) {
          return new FragmentFaqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVOURITESCHANNELS: {
        if ("layout/fragment_favourites_channels_0".equals(tag)) {
          return new FragmentFavouritesChannelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favourites_channels is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELP: {
        if ("layout/fragment_help_0".equals(tag)) {
          return new FragmentHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      // Number 73. A home view whose root tag was changed at runtime with setTag to any other
      // value hits the exception, because the check reads the tag at the moment of the call.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFOPAGE: {
        if ("layout/fragment_info_page_0".equals(tag)) {
          return new FragmentInfoPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFOPAGESEASON: {
        if ("layout/fragment_info_page_season_0".equals(tag)) {
          return new FragmentInfoPageSeasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_page_season is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANGUAGE: {
        if ("layout/fragment_language_0".equals(tag)) {
          return new FragmentLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE: {
        if ("layout/fragment_live_0".equals(tag)) {
          return new FragmentLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVETV: {
        if ("layout/fragment_live_tv_0".equals(tag)) {
          return new FragmentLiveTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_tv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYPIN: {
        if ("layout/fragment_modify_pin_0".equals(tag)) {
          return new FragmentModifyPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVIEINFOPAGE: {
        if ("layout/fragment_movie_info_page_0".equals(tag)) {
          return new FragmentMovieInfoPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movie_info_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWPASSWORD: {
        if ("layout/fragment_new_password_0".equals(tag)) {
          return new FragmentNewPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTALRATING: {
        if ("layout/fragment_parental_rating_0".equals(tag)) {
          return new FragmentParentalRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parental_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSWORDCHANGEERROR: {
        if ("layout/fragment_password_change_error_0".equals(tag)) {
          return new FragmentPasswordChangeErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_change_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSWORDCHANGESUCCESS: {
        if ("layout/fragment_password_change_success_0".equals(tag)) {
          return new FragmentPasswordChangeSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_change_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINEDITION: {
        if ("layout/fragment_pin_edition_0".equals(tag)) {
          return new FragmentPinEditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_edition is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYBACKOPTIONS: {
        if ("layout/fragment_playback_options_0".equals(tag)) {
          return new FragmentPlaybackOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playback_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYBACKOPTIONSSELECTOR: {
        if ("layout/fragment_playback_options_selector_0".equals(tag)) {
          return new FragmentPlaybackOptionsSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playback_options_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      // Number 89. The tag differs from fragment_profile's only by "_pr", which is enough for
      // equals to tell the two layouts apart.
      case  LAYOUT_FRAGMENTPROFILEPR: {
        if ("layout/fragment_profile_pr_0".equals(tag)) {
          return new FragmentProfilePrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_pr is invalid. Received: " + tag);
      }
      // Cases 90, 91 and 92 appear here in numeric order, although the constants were declared as
      // 92, 90, 91. A switch does not depend on the order of its cases, so either arrangement
      // works.
      case  LAYOUT_FRAGMENTPROFILESELECTOR: {
        if ("layout/fragment_profile_selector_0".equals(tag)) {
          return new FragmentProfileSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILETYPES: {
        if ("layout/fragment_profile_types_0".equals(tag)) {
          return new FragmentProfileTypesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_types is invalid. Received: " + tag);
      }
      // Number 92. Its tag uses the plural "profiles", matching the layout name rather than the
      // constant's spelling.
      case  LAYOUT_FRAGMENTPROFILESEDITION: {
        if ("layout/fragment_profiles_edition_0".equals(tag)) {
          return new FragmentProfilesEditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profiles_edition is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROGRAMINFOPAGE: {
        if ("layout/fragment_program_info_page_0".equals(tag)) {
          return new FragmentProgramInfoPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_program_info_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRAILS: {
        if ("layout/fragment_rails_0".equals(tag)) {
          return new FragmentRailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rails is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDINGS: {
        if ("layout/fragment_recordings_0".equals(tag)) {
          return new FragmentRecordingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recordings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTER: {
        if ("layout/fragment_register_0".equals(tag)) {
          return new FragmentRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERIESINFOPAGE: {
        if ("layout/fragment_series_info_page_0".equals(tag)) {
          return new FragmentSeriesInfoPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_series_info_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // Number 100, the last case of the second group: (100 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSYSTEMINFO: {
        if ("layout/fragment_system_info_0".equals(tag)) {
          return new FragmentSystemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_system_info is invalid. Received: " + tag);
      }
    }
    // Null here means a number from 51 to 100 has no case. With every constant in that range
    // listed, getDataBinder's routing does not produce such a number.
    return null;
  }

  /**
   * Handles local numbers 101 to 150, where (number - 1) / 50 is 2, with the same accept-or-throw
   * rule per case. The range covers the last few fragment layouts and most holder layouts up to
   * holder_setting_logout.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Numbers 101 to 150 only. Holder layouts numbered 151 and above have their cases in
    // internalGetViewDataBinding3.
    switch(localizedLayoutId) {
      // Number 101: (101 - 1) / 50 = 2, the first case of this group.
      case  LAYOUT_FRAGMENTTERMSANDCONDITIONS: {
        if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
          return new FragmentTermsAndConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMSOFUSE: {
        if ("layout/fragment_terms_of_use_0".equals(tag)) {
          return new FragmentTermsOfUseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_of_use is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVALIDATECODE: {
        if ("layout/fragment_validate_code_0".equals(tag)) {
          return new FragmentValidateCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_validate_code is invalid. Received: " + tag);
      }
      // Number 104, the last fragment layout. The holder layouts start with the next case.
      case  LAYOUT_FRAGMENTVOD: {
        if ("layout/fragment_vod_0".equals(tag)) {
          return new FragmentVodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vod is invalid. Received: " + tag);
      }
      // Number 105. The expected tag "layout/holder_account_config_category_0" must match exactly,
      // so a tag cut short at any point fails.
      case  LAYOUT_HOLDERACCOUNTCONFIGCATEGORY: {
        if ("layout/holder_account_config_category_0".equals(tag)) {
          return new HolderAccountConfigCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_account_config_category is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERASSETINFO: {
        if ("layout/holder_asset_info_0".equals(tag)) {
          return new HolderAssetInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_asset_info is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERCAROUSEL: {
        if ("layout/holder_carousel_0".equals(tag)) {
          return new HolderCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERCASTANDCREW: {
        if ("layout/holder_cast_and_crew_0".equals(tag)) {
          return new HolderCastAndCrewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_cast_and_crew is invalid. Received: " + tag);
      }
      // holder_channel (109), holder_channel_home (110) and holder_channel_home_grid (111) share a
      // prefix, but equals compares whole strings, so each tag selects only its own case.
      case  LAYOUT_HOLDERCHANNEL: {
        if ("layout/holder_channel_0".equals(tag)) {
          return new HolderChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERCHANNELHOME: {
        if ("layout/holder_channel_home_0".equals(tag)) {
          return new HolderChannelHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_channel_home is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERCHANNELHOMEGRID: {
        if ("layout/holder_channel_home_grid_0".equals(tag)) {
          return new HolderChannelHomeGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_channel_home_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERCHAPTER: {
        if ("layout/holder_chapter_0".equals(tag)) {
          return new HolderChapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERDAYS: {
        if ("layout/holder_days_0".equals(tag)) {
          return new HolderDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_days is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERDEVICE: {
        if ("layout/holder_device_0".equals(tag)) {
          return new HolderDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_device is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERDEVICEDETAILED: {
        if ("layout/holder_device_detailed_0".equals(tag)) {
          return new HolderDeviceDetailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_device_detailed is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERDIALOGFILTER: {
        if ("layout/holder_dialog_filter_0".equals(tag)) {
          return new HolderDialogFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_dialog_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERDIALOGVODFILTER: {
        if ("layout/holder_dialog_vod_filter_0".equals(tag)) {
          return new HolderDialogVodFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_dialog_vod_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERDIALOGVODFILTERPIVOT: {
        if ("layout/holder_dialog_vod_filter_pivot_0".equals(tag)) {
          return new HolderDialogVodFilterPivotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_dialog_vod_filter_pivot is invalid. Received: " + tag);
      }
      // Number 119. The two empty-state holders, live and vod, each have their own tag and binding
      // class.
      case  LAYOUT_HOLDEREMPTYLIVE: {
        if ("layout/holder_empty_live_0".equals(tag)) {
          return new HolderEmptyLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_empty_live is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDEREMPTYVOD: {
        if ("layout/holder_empty_vod_0".equals(tag)) {
          return new HolderEmptyVodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_empty_vod is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERENVIRONMENT: {
        if ("layout/holder_environment_0".equals(tag)) {
          return new HolderEnvironmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_environment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDEREPGCHANNEL: {
        if ("layout/holder_epg_channel_0".equals(tag)) {
          return new HolderEpgChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_epg_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDEREPGFILTER: {
        if ("layout/holder_epg_filter_0".equals(tag)) {
          return new HolderEpgFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_epg_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDEREPGJUMPFILTER: {
        if ("layout/holder_epg_jump_filter_0".equals(tag)) {
          return new HolderEpgJumpFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_epg_jump_filter is invalid. Received: " + tag);
      }
      // Number 125. The expected tag is "layout/holder_epg_programs_0"; a tag for a sibling epg
      // holder such as "layout/holder_epg_channel_0" fails here.
      case  LAYOUT_HOLDEREPGPROGRAMS: {
        if ("layout/holder_epg_programs_0".equals(tag)) {
          return new HolderEpgProgramsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_epg_programs is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDEREPGQUICKFILTER: {
        if ("layout/holder_epg_quick_filter_0".equals(tag)) {
          return new HolderEpgQuickFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_epg_quick_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERFASTCHANNEL: {
        if ("layout/holder_fast_channel_0".equals(tag)) {
          return new HolderFastChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_fast_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERFAVOURITECHANNEL: {
        if ("layout/holder_favourite_channel_0".equals(tag)) {
          return new HolderFavouriteChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_favourite_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERFILTERCHIP: {
        if ("layout/holder_filter_chip_0".equals(tag)) {
          return new HolderFilterChipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_filter_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERHOURS: {
        if ("layout/holder_hours_0".equals(tag)) {
          return new HolderHoursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_hours is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERINFOPAGEEPISODE: {
        if ("layout/holder_info_page_episode_0".equals(tag)) {
          return new HolderInfoPageEpisodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_info_page_episode is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERINFOPAGEPLAYBACKOPTIONS: {
        if ("layout/holder_info_page_playback_options_0".equals(tag)) {
          return new HolderInfoPagePlaybackOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_info_page_playback_options is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERLANGUAGE: {
        if ("layout/holder_language_0".equals(tag)) {
          return new HolderLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_language is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERLIVEANDUPCOMINGCARDVIEW: {
        if ("layout/holder_live_and_upcoming_card_view_0".equals(tag)) {
          return new HolderLiveAndUpcomingCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_live_and_upcoming_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERMOREPROFILES: {
        if ("layout/holder_more_profiles_0".equals(tag)) {
          return new HolderMoreProfilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_more_profiles is invalid. Received: " + tag);
      }
      // Number 136: (136 - 1) / 50 = 2. A binding is returned only for "layout/holder_nested_0".
      case  LAYOUT_HOLDERNESTED: {
        if ("layout/holder_nested_0".equals(tag)) {
          return new HolderNestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_nested is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDEROPTIONBUTTON: {
        if ("layout/holder_option_button_0".equals(tag)) {
          return new HolderOptionButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_option_button is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPLAYBACKOPTIONS: {
        if ("layout/holder_playback_options_0".equals(tag)) {
          return new HolderPlaybackOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_playback_options is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPLAYBACKOPTIONSCATEGORY: {
        if ("layout/holder_playback_options_category_0".equals(tag)) {
          return new HolderPlaybackOptionsCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_playback_options_category is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPLAYEREPISODE: {
        if ("layout/holder_player_episode_0".equals(tag)) {
          return new HolderPlayerEpisodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_player_episode is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPLAYERSEASON: {
        if ("layout/holder_player_season_0".equals(tag)) {
          return new HolderPlayerSeasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_player_season is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPRODUCT: {
        if ("layout/holder_product_0".equals(tag)) {
          return new HolderProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_product is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPROFILE: {
        if ("layout/holder_profile_0".equals(tag)) {
          return new HolderProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERPROFILEFIELD: {
        if ("layout/holder_profile_field_0".equals(tag)) {
          return new HolderProfileFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_profile_field is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERQUALITY: {
        if ("layout/holder_quality_0".equals(tag)) {
          return new HolderQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_quality is invalid. Received: " + tag);
      }
      // Number 146. Its sibling holder_recording_delete, at 147, has its own case, so passing a
      // delete view with this layout id throws.
      case  LAYOUT_HOLDERRECORDING: {
        if ("layout/holder_recording_0".equals(tag)) {
          return new HolderRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERRECORDINGDELETE: {
        if ("layout/holder_recording_delete_0".equals(tag)) {
          return new HolderRecordingDeleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recording_delete is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSELECTABLE: {
        if ("layout/holder_selectable_0".equals(tag)) {
          return new HolderSelectableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_selectable is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSETTING: {
        if ("layout/holder_setting_0".equals(tag)) {
          return new HolderSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_setting is invalid. Received: " + tag);
      }
      // Number 150, the last case of the third group: (150 - 1) / 50 = 2.
      case  LAYOUT_HOLDERSETTINGLOGOUT: {
        if ("layout/holder_setting_logout_0".equals(tag)) {
          return new HolderSettingLogoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_setting_logout is invalid. Received: " + tag);
      }
    }
    // Null only if a number from 101 to 150 lacks a case, which the cases above rule out for the
    // current constants.
    return null;
  }

  /**
   * Handles local numbers 151 to 200, where (number - 1) / 50 is 3. This is the largest mix of
   * families: the last holders, the item layouts, and the card and dialog views up to
   * recording_custom_card_view.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Numbers 151 to 200 only. Numbers 182, 183 and 184 appear below in numeric order, whatever
    // order their constants were declared in.
    switch(localizedLayoutId) {
      // Number 151, the first case of the fourth group, even though it is a setting holder like
      // the ones that end the third group.
      case  LAYOUT_HOLDERSETTINGPARENTALRATING: {
        if ("layout/holder_setting_parental_rating_0".equals(tag)) {
          return new HolderSettingParentalRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_setting_parental_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSETTINGTEXT: {
        if ("layout/holder_setting_text_0".equals(tag)) {
          return new HolderSettingTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_setting_text is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSIMPLEACTION: {
        if ("layout/holder_simple_action_0".equals(tag)) {
          return new HolderSimpleActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_simple_action is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSORTING: {
        if ("layout/holder_sorting_0".equals(tag)) {
          return new HolderSortingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_sorting is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSUGGESTIONTEXT: {
        if ("layout/holder_suggestion_text_0".equals(tag)) {
          return new HolderSuggestionTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_suggestion_text is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERSYSTEMINFO: {
        if ("layout/holder_system_info_0".equals(tag)) {
          return new HolderSystemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_system_info is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERUPCOMINGEVENT: {
        if ("layout/holder_upcoming_event_0".equals(tag)) {
          return new HolderUpcomingEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_upcoming_event is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERUSERNAME: {
        if ("layout/holder_username_0".equals(tag)) {
          return new HolderUsernameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_username is invalid. Received: " + tag);
      }
      // Number 159. holder_vod, holder_vod_related_content (160) and holder_vod_search (161) each
      // need their own exact tag.
      case  LAYOUT_HOLDERVOD: {
        if ("layout/holder_vod_0".equals(tag)) {
          return new HolderVodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_vod is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERVODRELATEDCONTENT: {
        if ("layout/holder_vod_related_content_0".equals(tag)) {
          return new HolderVodRelatedContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_vod_related_content is invalid. Received: " + tag);
      }
      case  LAYOUT_HOLDERVODSEARCH: {
        if ("layout/holder_vod_search_0".equals(tag)) {
          return new HolderVodSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_vod_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONCARDVIEW: {
        if ("layout/icon_card_view_0".equals(tag)) {
          return new IconCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGETOOLBAR: {
        if ("layout/image_toolbar_0".equals(tag)) {
          return new ImageToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGETOOLBARWITHBACKBUTTON: {
        if ("layout/image_toolbar_with_back_button_0".equals(tag)) {
          return new ImageToolbarWithBackButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_toolbar_with_back_button is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOPAGEACTIONBUTTONSLAYOUT: {
        if ("layout/info_page_action_buttons_layout_0".equals(tag)) {
          return new InfoPageActionButtonsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_page_action_buttons_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOPAGEPROGRAMACTIONBUTTONSLAYOUT: {
        if ("layout/info_page_program_action_buttons_layout_0".equals(tag)) {
          return new InfoPageProgramActionButtonsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_page_program_action_buttons_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INNERBANNERVIEW: {
        if ("layout/inner_banner_view_0".equals(tag)) {
          return new InnerBannerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inner_banner_view is invalid. Received: " + tag);
      }
      // Number 168. item_audio_selector and item_custom_audio_selector (169) have different tags
      // and build different binding classes.
      case  LAYOUT_ITEMAUDIOSELECTOR: {
        if ("layout/item_audio_selector_0".equals(tag)) {
          return new ItemAudioSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMAUDIOSELECTOR: {
        if ("layout/item_custom_audio_selector_0".equals(tag)) {
          return new ItemCustomAudioSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_audio_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMSUBTITLESELECTOR: {
        if ("layout/item_custom_subtitle_selector_0".equals(tag)) {
          return new ItemCustomSubtitleSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_subtitle_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMPTYHOLDER: {
        if ("layout/item_empty_holder_0".equals(tag)) {
          return new ItemEmptyHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMENESTED: {
        if ("layout/item_home_nested_0".equals(tag)) {
          return new ItemHomeNestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_nested is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHUB: {
        if ("layout/item_hub_0".equals(tag)) {
          return new ItemHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPIECHART: {
        if ("layout/item_pie_chart_0".equals(tag)) {
          return new ItemPieChartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pie_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUALITYSELECTOR: {
        if ("layout/item_quality_selector_0".equals(tag)) {
          return new ItemQualitySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quality_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRAILSBANNER: {
        if ("layout/item_rails_banner_0".equals(tag)) {
          return new ItemRailsBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rails_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRAILSHUB: {
        if ("layout/item_rails_hub_0".equals(tag)) {
          return new ItemRailsHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rails_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDINGBASECONFIG: {
        if ("layout/item_recording_base_config_0".equals(tag)) {
          return new ItemRecordingBaseConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording_base_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDINGCONFIG: {
        if ("layout/item_recording_config_0".equals(tag)) {
          return new ItemRecordingConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDINGCONFIGITEM: {
        if ("layout/item_recording_config_item_0".equals(tag)) {
          return new ItemRecordingConfigItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording_config_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDINGNESTED: {
        if ("layout/item_recording_nested_0".equals(tag)) {
          return new ItemRecordingNestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording_nested is invalid. Received: " + tag);
      }
      // Numbers 182, 183 and 184 follow one another here. The delete-all button's number is the
      // highest of the three, as explained at its constant.
      case  LAYOUT_ITEMRECORDINGSETTINGSDEFAULT: {
        if ("layout/item_recording_settings_default_0".equals(tag)) {
          return new ItemRecordingSettingsDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording_settings_default is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDINGSETTINGSQUOTA: {
        if ("layout/item_recording_settings_quota_0".equals(tag)) {
          return new ItemRecordingSettingsQuotaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording_settings_quota is invalid. Received: " + tag);
      }
      // Number 184. Its tag uses the plural "recordings", which is why it sorts after the two
      // settings layouts.
      case  LAYOUT_ITEMRECORDINGSDELETEALLBUTTON: {
        if ("layout/item_recordings_delete_all_button_0".equals(tag)) {
          return new ItemRecordingsDeleteAllButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recordings_delete_all_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHCATEGORY: {
        if ("layout/item_search_category_0".equals(tag)) {
          return new ItemSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEASONDROPDOWN: {
        if ("layout/item_season_dropdown_0".equals(tag)) {
          return new ItemSeasonDropdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_season_dropdown is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBTITLESELECTOR: {
        if ("layout/item_subtitle_selector_0".equals(tag)) {
          return new ItemSubtitleSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subtitle_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVODNESTED: {
        if ("layout/item_vod_nested_0".equals(tag)) {
          return new ItemVodNestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vod_nested is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCUSTOMDUPLEXEAS: {
        if ("layout/layout_custom_duplex_eas_0".equals(tag)) {
          return new LayoutCustomDuplexEasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_duplex_eas is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVECUSTOMCARDVIEW: {
        if ("layout/live_custom_card_view_0".equals(tag)) {
          return new LiveCustomCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_custom_card_view is invalid. Received: " + tag);
      }
      // Worked case: R.layout.loading becomes 191 in the lookup, and (191 - 1) / 50 = 3 routes
      // here. A view tagged "layout/loading_0" gets a LoadingBindingImpl, and any other tag
      // throws.
      case  LAYOUT_LOADING: {
        if ("layout/loading_0".equals(tag)) {
          return new LoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading is invalid. Received: " + tag);
      }
      case  LAYOUT_NOCONNECTIONLAYOUT: {
        if ("layout/no_connection_layout_0".equals(tag)) {
          return new NoConnectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_connection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOWIFIDIALOG: {
        if ("layout/no_wifi_dialog_0".equals(tag)) {
          return new NoWifiDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_wifi_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDREQUIREMENTSLAYOUT: {
        if ("layout/password_requirements_layout_0".equals(tag)) {
          return new PasswordRequirementsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_requirements_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PINEDITIONLAYOUT: {
        if ("layout/pin_edition_layout_0".equals(tag)) {
          return new PinEditionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_edition_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYEREPISODESLAYOUT: {
        if ("layout/player_episodes_layout_0".equals(tag)) {
          return new PlayerEpisodesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_episodes_layout is invalid. Received: " + tag);
      }
      // Number 197. "layout/player_layout_0" differs from "layout/player_episodes_layout_0" (196),
      // so each player view maps to a single binding class.
      case  LAYOUT_PLAYERLAYOUT: {
        if ("layout/player_layout_0".equals(tag)) {
          return new PlayerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRAMCUSTOMCARDVIEW: {
        if ("layout/program_custom_card_view_0".equals(tag)) {
          return new ProgramCustomCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for program_custom_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RADIOBUTTONLAYOUT: {
        if ("layout/radio_button_layout_0".equals(tag)) {
          return new RadioButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for radio_button_layout is invalid. Received: " + tag);
      }
      // Number 200, the last case of the fourth group: (200 - 1) / 50 = 3.
      case  LAYOUT_RECORDINGCUSTOMCARDVIEW: {
        if ("layout/recording_custom_card_view_0".equals(tag)) {
          return new RecordingCustomCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recording_custom_card_view is invalid. Received: " + tag);
      }
    }
    // Null only for a number from 151 to 200 without a case, which none of the current constants
    // is.
    return null;
  }

  /**
   * Handles the last twelve local numbers, 201 to 212, where (number - 1) / 50 is 4. It follows
   * the same accept-or-throw rule. New layouts numbered up to 250 would also be routed here.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Numbers 201 to 212 can arrive here. Cases for anything higher would also need routing
    // support in getDataBinder beyond 250.
    switch(localizedLayoutId) {
      // Number 201: (201 - 1) / 50 = 4, the first case of the fifth group.
      case  LAYOUT_SCRUBBINGVIEW: {
        if ("layout/scrubbing_view_0".equals(tag)) {
          return new ScrubbingViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scrubbing_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTORCUSTOMAUDIOPLAYERDIALOG: {
        if ("layout/selector_custom_audio_player_dialog_0".equals(tag)) {
          return new SelectorCustomAudioPlayerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selector_custom_audio_player_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTORCUSTOMQUALITYPLAYERDIALOG: {
        if ("layout/selector_custom_quality_player_dialog_0".equals(tag)) {
          return new SelectorCustomQualityPlayerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selector_custom_quality_player_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SKIPBUTTONSLAYOUT: {
        if ("layout/skip_buttons_layout_0".equals(tag)) {
          return new SkipButtonsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for skip_buttons_layout is invalid. Received: " + tag);
      }
      // Number 205. "layout/toolbar_0" is a complete string, so longer tags such as
      // "layout/toolbar_back_button_0" never match it; they have their own case below.
      case  LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARBACKBUTTON: {
        if ("layout/toolbar_back_button_0".equals(tag)) {
          return new ToolbarBackButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_back_button is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARBACKBUTTONWITHFILTERBUTTON: {
        if ("layout/toolbar_back_button_with_filter_button_0".equals(tag)) {
          return new ToolbarBackButtonWithFilterButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_back_button_with_filter_button is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARCOLLAPSING: {
        if ("layout/toolbar_collapsing_0".equals(tag)) {
          return new ToolbarCollapsingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_collapsing is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARCOLLAPSINGCUSTOMINFOPAGE: {
        if ("layout/toolbar_collapsing_custom_info_page_0".equals(tag)) {
          return new ToolbarCollapsingCustomInfoPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_collapsing_custom_info_page is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOEVENTLAYOUT: {
        if ("layout/video_event_layout_0".equals(tag)) {
          return new VideoEventLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_event_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCUSTOMBUTTONFILLED: {
        if ("layout/view_custom_button_filled_0".equals(tag)) {
          return new ViewCustomButtonFilledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_button_filled is invalid. Received: " + tag);
      }
      // Number 212, the highest local number and the last case overall.
      case  LAYOUT_VODCUSTOMCARDVIEW: {
        if ("layout/vod_custom_card_view_0".equals(tag)) {
          return new VodCustomCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vod_custom_card_view is invalid. Received: " + tag);
      }
    }
    // Null only if a number from 201 to 212 had no case, or if a number up to 250 were added
    // without one.
    return null;
  }

  /**
   * Entry point for a single root view. It converts layoutId to a local number, requires the view
   * to carry a tag, and hands off to the switch method for the number's fifty-wide group. The
   * result is a fresh binding, an exception for a missing or mismatched tag, or null when the
   * layout is not one of the 212 listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not put into the table, such
    // as one without bindings, maps to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this mapper. Zero skips straight to the null return without
    // reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the chosen case compares against exactly this
      // value.
      final Object tag = view.getTag();
      // A known layout with no tag is rejected here, before any group method runs. The error
      // therefore reports a missing tag rather than an invalid tag of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1 to 212 into groups of fifty: 1 to 50 give 0, 51 to 100 give 1,
      // 101 to 150 give 2, 151 to 200 give 3, and 201 to 212 give 4. Example: loading is 191, and
      // (191 - 1) / 50 = 190 / 50 = 3, so internalGetViewDataBinding3 builds it. Subtracting 1
      // first keeps 50, 100, 150 and 200 in the lower group.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Group 0, numbers 1 to 50, for example account_config at 1 or empty_favourites_layout
          // at 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Group 1, numbers 51 to 100, for example epg_event_layout at 51 or fragment_system_info
          // at 100.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Group 2, numbers 101 to 150, from fragment_terms_and_conditions to
          // holder_setting_logout.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Group 3, numbers 151 to 200, from holder_setting_parental_rating to
          // recording_custom_card_view.
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          // Group 4, numbers 201 to 212, from scrubbing_view to vod_custom_card_view.
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts (local number 0). It would also be reached if a local number
    // ever passed 250, because the quotient 5 has no case above.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. It returns null for an empty or
   * null array, throws if a known layout's first view has no tag, and otherwise also returns null.
   * None of the 212 layouts here has a multi-view case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before the lookup, so views[0] below is never read from a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup is the same as in the single-view variant: 0 for a layout not listed, 1 to 212
    // otherwise.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      // A known layout whose first root has no tag throws here, matching the single-view variant's
      // rule.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers get null for both known and unknown
    // layouts when they pass an array.
    return null;
  }

  /**
   * Reverse of the tag check: turns a root tag string into the R.layout id of the layout that
   * carries it. Example: "layout/loading_0" gives R.layout.loading. A tag for a layout not listed,
   * or a null tag, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before the map is touched, so a null tag neither reaches the HashMap nor
    // triggers InnerLayoutIdLookup's class initialisation.
    if (tag == null) {
      return 0;
    }
    // The first access here initialises InnerLayoutIdLookup and fills its 212 entries; later calls
    // reuse the filled map. The boxed Integer is null for a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on the non-null branch, so an unknown tag returns 0 instead of
    // throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small binding property id into its name using InnerBrLookup. Example: 4 gives
   * "qualitySelected" and 0 gives "_all". Any id outside 0 to 6 gives null, which is returned as
   * is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initialises InnerBrLookup. SparseArray.get returns null for an absent key, so
    // no default name is substituted.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on: a single instance of the base adapters mapper from
   * the androidx data binding library. A new list and a new mapper instance are built on every
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that library class has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding properties, kept in its own nested class. A nested class is
   * initialised on first use rather than with the outer class, so this table is filled only when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the seven ids, 0 to 6, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Ids run from 0 to 6 without gaps, in the same order as the names: _all, appResource,
      // audioSelected, listener, qualitySelected, selected, subtitleSelected. An id not listed
      // reads as null.
      sKeys.put(0, "_all");
      sKeys.put(1, "appResource");
      sKeys.put(2, "audioSelected");
      // Id 3 maps to "listener". The other names in this table describe selection state or
      // resources.
      sKeys.put(3, "listener");
      sKeys.put(4, "qualitySelected");
      // Id 5 is the plain "selected". The audio, quality and subtitle selections each have their
      // own id: 2, 4 and 6.
      sKeys.put(5, "selected");
      sKeys.put(6, "subtitleSelected");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. Like InnerBrLookup, it is filled on first use
   * rather than when the outer class loads. Each key has the "layout/<name>_0" form that the
   * matching switch case tests, so a tag accepted there resolves here to the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 212 matches the number of puts. Each key is a distinct string, so no
     * entry replaces another.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(212);

    static {
      // Values are fully qualified R.layout ids. A key that differs by anything, even the _0
      // suffix, is not found, and getLayoutId then returns 0.
      sKeys.put("layout/account_config_0", com.normevik.R.layout.account_config);
      sKeys.put("layout/activity_chapter_info_0", com.normevik.R.layout.activity_chapter_info);
      sKeys.put("layout/activity_choose_product_0", com.normevik.R.layout.activity_choose_product);
      sKeys.put("layout/activity_info_0", com.normevik.R.layout.activity_info);
      sKeys.put("layout/activity_info_custom_image_0", com.normevik.R.layout.activity_info_custom_image);
      sKeys.put("layout/activity_login_0", com.normevik.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.normevik.R.layout.activity_main);
      sKeys.put("layout/activity_mosaic_view_0", com.normevik.R.layout.activity_mosaic_view);
      sKeys.put("layout/activity_mytv_0", com.normevik.R.layout.activity_mytv);
      sKeys.put("layout/activity_new_password_0", com.normevik.R.layout.activity_new_password);
      sKeys.put("layout/activity_password_recovery_0", com.normevik.R.layout.activity_password_recovery);
      sKeys.put("layout/activity_profile_selector_0", com.normevik.R.layout.activity_profile_selector);
      sKeys.put("layout/activity_recording_0", com.normevik.R.layout.activity_recording);
      sKeys.put("layout/activity_recordings_settings_0", com.normevik.R.layout.activity_recordings_settings);
      sKeys.put("layout/activity_register_0", com.normevik.R.layout.activity_register);
      sKeys.put("layout/activity_remember_0", com.normevik.R.layout.activity_remember);
      sKeys.put("layout/activity_remove_devices_0", com.normevik.R.layout.activity_remove_devices);
      sKeys.put("layout/activity_search_all_0", com.normevik.R.layout.activity_search_all);
      sKeys.put("layout/activity_splash_0", com.normevik.R.layout.activity_splash);
      sKeys.put("layout/activity_sub_settings_0", com.normevik.R.layout.activity_sub_settings);
      sKeys.put("layout/activity_video_0", com.normevik.R.layout.activity_video);
      sKeys.put("layout/activity_webview_0", com.normevik.R.layout.activity_webview);
      sKeys.put("layout/bottom_sheet_infoplayer_0", com.normevik.R.layout.bottom_sheet_infoplayer);
      sKeys.put("layout/bottom_sheet_selector_audio_player_0", com.normevik.R.layout.bottom_sheet_selector_audio_player);
      sKeys.put("layout/cancel_button_with_text_0", com.normevik.R.layout.cancel_button_with_text);
      sKeys.put("layout/cast_custom_card_view_0", com.normevik.R.layout.cast_custom_card_view);
      sKeys.put("layout/checkbox_setting_0", com.normevik.R.layout.checkbox_setting);
      sKeys.put("layout/content_main_0", com.normevik.R.layout.content_main);
      sKeys.put("layout/custom_channel_logo_0", com.normevik.R.layout.custom_channel_logo);
      sKeys.put("layout/custom_title_layout_0", com.normevik.R.layout.custom_title_layout);
      sKeys.put("layout/dialog_change_environment_0", com.normevik.R.layout.dialog_change_environment);
      sKeys.put("layout/dialog_delete_pin_0", com.normevik.R.layout.dialog_delete_pin);
      sKeys.put("layout/dialog_delete_profile_0", com.normevik.R.layout.dialog_delete_profile);
      sKeys.put("layout/dialog_delete_recording_0", com.normevik.R.layout.dialog_delete_recording);
      sKeys.put("layout/dialog_filter_layout_0", com.normevik.R.layout.dialog_filter_layout);
      sKeys.put("layout/dialog_generic_0", com.normevik.R.layout.dialog_generic);
      sKeys.put("layout/dialog_jump_filter_layout_0", com.normevik.R.layout.dialog_jump_filter_layout);
      sKeys.put("layout/dialog_live_filter_layout_0", com.normevik.R.layout.dialog_live_filter_layout);
      sKeys.put("layout/dialog_logout_0", com.normevik.R.layout.dialog_logout);
      sKeys.put("layout/dialog_multi_options_0", com.normevik.R.layout.dialog_multi_options);
      sKeys.put("layout/dialog_password_0", com.normevik.R.layout.dialog_password);
      sKeys.put("layout/dialog_pin_0", com.normevik.R.layout.dialog_pin);
      sKeys.put("layout/dialog_profile_pin_0", com.normevik.R.layout.dialog_profile_pin);
      sKeys.put("layout/dialog_record_type_0", com.normevik.R.layout.dialog_record_type);
      sKeys.put("layout/dialog_simple_message_0", com.normevik.R.layout.dialog_simple_message);
      sKeys.put("layout/dialog_tooltip_0", com.normevik.R.layout.dialog_tooltip);
      sKeys.put("layout/dialog_upcoming_events_layout_0", com.normevik.R.layout.dialog_upcoming_events_layout);
      sKeys.put("layout/dialog_vod_filter_layout_0", com.normevik.R.layout.dialog_vod_filter_layout);
      sKeys.put("layout/empty_content_0", com.normevik.R.layout.empty_content);
      sKeys.put("layout/empty_favourites_layout_0", com.normevik.R.layout.empty_favourites_layout);
      sKeys.put("layout/epg_event_layout_0", com.normevik.R.layout.epg_event_layout);
      sKeys.put("layout/epg_filter_layout_0", com.normevik.R.layout.epg_filter_layout);
      sKeys.put("layout/expandable_text_view_0", com.normevik.R.layout.expandable_text_view);
      sKeys.put("layout/filter_custom_card_view_0", com.normevik.R.layout.filter_custom_card_view);
      sKeys.put("layout/filter_list_0", com.normevik.R.layout.filter_list);
      sKeys.put("layout/fragment_account_0", com.normevik.R.layout.fragment_account);
      sKeys.put("layout/fragment_ask_password_recovery_0", com.normevik.R.layout.fragment_ask_password_recovery);
      sKeys.put("layout/fragment_audio_config_0", com.normevik.R.layout.fragment_audio_config);
      sKeys.put("layout/fragment_avatars_0", com.normevik.R.layout.fragment_avatars);
      sKeys.put("layout/fragment_box_0", com.normevik.R.layout.fragment_box);
      sKeys.put("layout/fragment_catalog_0", com.normevik.R.layout.fragment_catalog);
      sKeys.put("layout/fragment_companion_app_0", com.normevik.R.layout.fragment_companion_app);
      sKeys.put("layout/fragment_devices_0", com.normevik.R.layout.fragment_devices);
      sKeys.put("layout/fragment_downloads_0", com.normevik.R.layout.fragment_downloads);
      sKeys.put("layout/fragment_email_confirmation_0", com.normevik.R.layout.fragment_email_confirmation);
      sKeys.put("layout/fragment_email_sent_0", com.normevik.R.layout.fragment_email_sent);
      sKeys.put("layout/fragment_empty_0", com.normevik.R.layout.fragment_empty);
      sKeys.put("layout/fragment_environment_0", com.normevik.R.layout.fragment_environment);
      sKeys.put("layout/fragment_epg_0", com.normevik.R.layout.fragment_epg);
      sKeys.put("layout/fragment_faq_0", com.normevik.R.layout.fragment_faq);
      sKeys.put("layout/fragment_favourites_channels_0", com.normevik.R.layout.fragment_favourites_channels);
      sKeys.put("layout/fragment_help_0", com.normevik.R.layout.fragment_help);
      sKeys.put("layout/fragment_home_0", com.normevik.R.layout.fragment_home);
      sKeys.put("layout/fragment_info_page_0", com.normevik.R.layout.fragment_info_page);
      sKeys.put("layout/fragment_info_page_season_0", com.normevik.R.layout.fragment_info_page_season);
      sKeys.put("layout/fragment_language_0", com.normevik.R.layout.fragment_language);
      sKeys.put("layout/fragment_live_0", com.normevik.R.layout.fragment_live);
      sKeys.put("layout/fragment_live_tv_0", com.normevik.R.layout.fragment_live_tv);
      sKeys.put("layout/fragment_modify_pin_0", com.normevik.R.layout.fragment_modify_pin);
      sKeys.put("layout/fragment_movie_info_page_0", com.normevik.R.layout.fragment_movie_info_page);
      sKeys.put("layout/fragment_new_password_0", com.normevik.R.layout.fragment_new_password);
      sKeys.put("layout/fragment_parental_rating_0", com.normevik.R.layout.fragment_parental_rating);
      sKeys.put("layout/fragment_password_change_error_0", com.normevik.R.layout.fragment_password_change_error);
      sKeys.put("layout/fragment_password_change_success_0", com.normevik.R.layout.fragment_password_change_success);
      sKeys.put("layout/fragment_pin_edition_0", com.normevik.R.layout.fragment_pin_edition);
      sKeys.put("layout/fragment_playback_options_0", com.normevik.R.layout.fragment_playback_options);
      sKeys.put("layout/fragment_playback_options_selector_0", com.normevik.R.layout.fragment_playback_options_selector);
      sKeys.put("layout/fragment_profile_0", com.normevik.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_pr_0", com.normevik.R.layout.fragment_profile_pr);
      sKeys.put("layout/fragment_profile_selector_0", com.normevik.R.layout.fragment_profile_selector);
      sKeys.put("layout/fragment_profile_types_0", com.normevik.R.layout.fragment_profile_types);
      // The key uses the layout name's spelling, "profiles_edition", exactly as the tag check in
      // the switch case does. A caller spelling it another way gets 0.
      sKeys.put("layout/fragment_profiles_edition_0", com.normevik.R.layout.fragment_profiles_edition);
      sKeys.put("layout/fragment_program_info_page_0", com.normevik.R.layout.fragment_program_info_page);
      sKeys.put("layout/fragment_rails_0", com.normevik.R.layout.fragment_rails);
      sKeys.put("layout/fragment_recordings_0", com.normevik.R.layout.fragment_recordings);
      sKeys.put("layout/fragment_register_0", com.normevik.R.layout.fragment_register);
      sKeys.put("layout/fragment_search_0", com.normevik.R.layout.fragment_search);
      sKeys.put("layout/fragment_series_info_page_0", com.normevik.R.layout.fragment_series_info_page);
      sKeys.put("layout/fragment_settings_0", com.normevik.R.layout.fragment_settings);
      sKeys.put("layout/fragment_system_info_0", com.normevik.R.layout.fragment_system_info);
      sKeys.put("layout/fragment_terms_and_conditions_0", com.normevik.R.layout.fragment_terms_and_conditions);
      sKeys.put("layout/fragment_terms_of_use_0", com.normevik.R.layout.fragment_terms_of_use);
      sKeys.put("layout/fragment_validate_code_0", com.normevik.R.layout.fragment_validate_code);
      sKeys.put("layout/fragment_vod_0", com.normevik.R.layout.fragment_vod);
      sKeys.put("layout/holder_account_config_category_0", com.normevik.R.layout.holder_account_config_category);
      sKeys.put("layout/holder_asset_info_0", com.normevik.R.layout.holder_asset_info);
      sKeys.put("layout/holder_carousel_0", com.normevik.R.layout.holder_carousel);
      sKeys.put("layout/holder_cast_and_crew_0", com.normevik.R.layout.holder_cast_and_crew);
      sKeys.put("layout/holder_channel_0", com.normevik.R.layout.holder_channel);
      sKeys.put("layout/holder_channel_home_0", com.normevik.R.layout.holder_channel_home);
      sKeys.put("layout/holder_channel_home_grid_0", com.normevik.R.layout.holder_channel_home_grid);
      sKeys.put("layout/holder_chapter_0", com.normevik.R.layout.holder_chapter);
      sKeys.put("layout/holder_days_0", com.normevik.R.layout.holder_days);
      sKeys.put("layout/holder_device_0", com.normevik.R.layout.holder_device);
      sKeys.put("layout/holder_device_detailed_0", com.normevik.R.layout.holder_device_detailed);
      sKeys.put("layout/holder_dialog_filter_0", com.normevik.R.layout.holder_dialog_filter);
      sKeys.put("layout/holder_dialog_vod_filter_0", com.normevik.R.layout.holder_dialog_vod_filter);
      sKeys.put("layout/holder_dialog_vod_filter_pivot_0", com.normevik.R.layout.holder_dialog_vod_filter_pivot);
      sKeys.put("layout/holder_empty_live_0", com.normevik.R.layout.holder_empty_live);
      sKeys.put("layout/holder_empty_vod_0", com.normevik.R.layout.holder_empty_vod);
      sKeys.put("layout/holder_environment_0", com.normevik.R.layout.holder_environment);
      sKeys.put("layout/holder_epg_channel_0", com.normevik.R.layout.holder_epg_channel);
      sKeys.put("layout/holder_epg_filter_0", com.normevik.R.layout.holder_epg_filter);
      sKeys.put("layout/holder_epg_jump_filter_0", com.normevik.R.layout.holder_epg_jump_filter);
      sKeys.put("layout/holder_epg_programs_0", com.normevik.R.layout.holder_epg_programs);
      sKeys.put("layout/holder_epg_quick_filter_0", com.normevik.R.layout.holder_epg_quick_filter);
      sKeys.put("layout/holder_fast_channel_0", com.normevik.R.layout.holder_fast_channel);
      sKeys.put("layout/holder_favourite_channel_0", com.normevik.R.layout.holder_favourite_channel);
      sKeys.put("layout/holder_filter_chip_0", com.normevik.R.layout.holder_filter_chip);
      sKeys.put("layout/holder_hours_0", com.normevik.R.layout.holder_hours);
      sKeys.put("layout/holder_info_page_episode_0", com.normevik.R.layout.holder_info_page_episode);
      sKeys.put("layout/holder_info_page_playback_options_0", com.normevik.R.layout.holder_info_page_playback_options);
      sKeys.put("layout/holder_language_0", com.normevik.R.layout.holder_language);
      sKeys.put("layout/holder_live_and_upcoming_card_view_0", com.normevik.R.layout.holder_live_and_upcoming_card_view);
      sKeys.put("layout/holder_more_profiles_0", com.normevik.R.layout.holder_more_profiles);
      sKeys.put("layout/holder_nested_0", com.normevik.R.layout.holder_nested);
      sKeys.put("layout/holder_option_button_0", com.normevik.R.layout.holder_option_button);
      sKeys.put("layout/holder_playback_options_0", com.normevik.R.layout.holder_playback_options);
      sKeys.put("layout/holder_playback_options_category_0", com.normevik.R.layout.holder_playback_options_category);
      sKeys.put("layout/holder_player_episode_0", com.normevik.R.layout.holder_player_episode);
      sKeys.put("layout/holder_player_season_0", com.normevik.R.layout.holder_player_season);
      sKeys.put("layout/holder_product_0", com.normevik.R.layout.holder_product);
      sKeys.put("layout/holder_profile_0", com.normevik.R.layout.holder_profile);
      sKeys.put("layout/holder_profile_field_0", com.normevik.R.layout.holder_profile_field);
      sKeys.put("layout/holder_quality_0", com.normevik.R.layout.holder_quality);
      sKeys.put("layout/holder_recording_0", com.normevik.R.layout.holder_recording);
      sKeys.put("layout/holder_recording_delete_0", com.normevik.R.layout.holder_recording_delete);
      sKeys.put("layout/holder_selectable_0", com.normevik.R.layout.holder_selectable);
      sKeys.put("layout/holder_setting_0", com.normevik.R.layout.holder_setting);
      sKeys.put("layout/holder_setting_logout_0", com.normevik.R.layout.holder_setting_logout);
      sKeys.put("layout/holder_setting_parental_rating_0", com.normevik.R.layout.holder_setting_parental_rating);
      sKeys.put("layout/holder_setting_text_0", com.normevik.R.layout.holder_setting_text);
      sKeys.put("layout/holder_simple_action_0", com.normevik.R.layout.holder_simple_action);
      sKeys.put("layout/holder_sorting_0", com.normevik.R.layout.holder_sorting);
      sKeys.put("layout/holder_suggestion_text_0", com.normevik.R.layout.holder_suggestion_text);
      sKeys.put("layout/holder_system_info_0", com.normevik.R.layout.holder_system_info);
      sKeys.put("layout/holder_upcoming_event_0", com.normevik.R.layout.holder_upcoming_event);
      sKeys.put("layout/holder_username_0", com.normevik.R.layout.holder_username);
      sKeys.put("layout/holder_vod_0", com.normevik.R.layout.holder_vod);
      sKeys.put("layout/holder_vod_related_content_0", com.normevik.R.layout.holder_vod_related_content);
      sKeys.put("layout/holder_vod_search_0", com.normevik.R.layout.holder_vod_search);
      sKeys.put("layout/icon_card_view_0", com.normevik.R.layout.icon_card_view);
      sKeys.put("layout/image_toolbar_0", com.normevik.R.layout.image_toolbar);
      sKeys.put("layout/image_toolbar_with_back_button_0", com.normevik.R.layout.image_toolbar_with_back_button);
      sKeys.put("layout/info_page_action_buttons_layout_0", com.normevik.R.layout.info_page_action_buttons_layout);
      sKeys.put("layout/info_page_program_action_buttons_layout_0", com.normevik.R.layout.info_page_program_action_buttons_layout);
      sKeys.put("layout/inner_banner_view_0", com.normevik.R.layout.inner_banner_view);
      sKeys.put("layout/item_audio_selector_0", com.normevik.R.layout.item_audio_selector);
      sKeys.put("layout/item_custom_audio_selector_0", com.normevik.R.layout.item_custom_audio_selector);
      sKeys.put("layout/item_custom_subtitle_selector_0", com.normevik.R.layout.item_custom_subtitle_selector);
      sKeys.put("layout/item_empty_holder_0", com.normevik.R.layout.item_empty_holder);
      sKeys.put("layout/item_home_nested_0", com.normevik.R.layout.item_home_nested);
      sKeys.put("layout/item_hub_0", com.normevik.R.layout.item_hub);
      sKeys.put("layout/item_pie_chart_0", com.normevik.R.layout.item_pie_chart);
      sKeys.put("layout/item_quality_selector_0", com.normevik.R.layout.item_quality_selector);
      sKeys.put("layout/item_rails_banner_0", com.normevik.R.layout.item_rails_banner);
      sKeys.put("layout/item_rails_hub_0", com.normevik.R.layout.item_rails_hub);
      sKeys.put("layout/item_recording_base_config_0", com.normevik.R.layout.item_recording_base_config);
      sKeys.put("layout/item_recording_config_0", com.normevik.R.layout.item_recording_config);
      sKeys.put("layout/item_recording_config_item_0", com.normevik.R.layout.item_recording_config_item);
      sKeys.put("layout/item_recording_nested_0", com.normevik.R.layout.item_recording_nested);
      sKeys.put("layout/item_recording_settings_default_0", com.normevik.R.layout.item_recording_settings_default);
      sKeys.put("layout/item_recording_settings_quota_0", com.normevik.R.layout.item_recording_settings_quota);
      // Keys are matched as whole strings, so "layout/item_recordings_delete_all_button_0" and
      // "layout/item_recording_settings_default_0" never collide despite their shared start.
      sKeys.put("layout/item_recordings_delete_all_button_0", com.normevik.R.layout.item_recordings_delete_all_button);
      sKeys.put("layout/item_search_category_0", com.normevik.R.layout.item_search_category);
      sKeys.put("layout/item_season_dropdown_0", com.normevik.R.layout.item_season_dropdown);
      sKeys.put("layout/item_subtitle_selector_0", com.normevik.R.layout.item_subtitle_selector);
      sKeys.put("layout/item_vod_nested_0", com.normevik.R.layout.item_vod_nested);
      sKeys.put("layout/layout_custom_duplex_eas_0", com.normevik.R.layout.layout_custom_duplex_eas);
      sKeys.put("layout/live_custom_card_view_0", com.normevik.R.layout.live_custom_card_view);
      sKeys.put("layout/loading_0", com.normevik.R.layout.loading);
      sKeys.put("layout/no_connection_layout_0", com.normevik.R.layout.no_connection_layout);
      sKeys.put("layout/no_wifi_dialog_0", com.normevik.R.layout.no_wifi_dialog);
      sKeys.put("layout/password_requirements_layout_0", com.normevik.R.layout.password_requirements_layout);
      sKeys.put("layout/pin_edition_layout_0", com.normevik.R.layout.pin_edition_layout);
      sKeys.put("layout/player_episodes_layout_0", com.normevik.R.layout.player_episodes_layout);
      sKeys.put("layout/player_layout_0", com.normevik.R.layout.player_layout);
      sKeys.put("layout/program_custom_card_view_0", com.normevik.R.layout.program_custom_card_view);
      sKeys.put("layout/radio_button_layout_0", com.normevik.R.layout.radio_button_layout);
      sKeys.put("layout/recording_custom_card_view_0", com.normevik.R.layout.recording_custom_card_view);
      sKeys.put("layout/scrubbing_view_0", com.normevik.R.layout.scrubbing_view);
      sKeys.put("layout/selector_custom_audio_player_dialog_0", com.normevik.R.layout.selector_custom_audio_player_dialog);
      sKeys.put("layout/selector_custom_quality_player_dialog_0", com.normevik.R.layout.selector_custom_quality_player_dialog);
      sKeys.put("layout/skip_buttons_layout_0", com.normevik.R.layout.skip_buttons_layout);
      // "layout/toolbar_0" must match exactly. "layout/toolbar_back_button_0" and the other
      // toolbar tags are separate entries, and prefix matching never applies.
      sKeys.put("layout/toolbar_0", com.normevik.R.layout.toolbar);
      sKeys.put("layout/toolbar_back_button_0", com.normevik.R.layout.toolbar_back_button);
      sKeys.put("layout/toolbar_back_button_with_filter_button_0", com.normevik.R.layout.toolbar_back_button_with_filter_button);
      sKeys.put("layout/toolbar_collapsing_0", com.normevik.R.layout.toolbar_collapsing);
      sKeys.put("layout/toolbar_collapsing_custom_info_page_0", com.normevik.R.layout.toolbar_collapsing_custom_info_page);
      sKeys.put("layout/video_event_layout_0", com.normevik.R.layout.video_event_layout);
      sKeys.put("layout/view_custom_button_filled_0", com.normevik.R.layout.view_custom_button_filled);
      // Last of the 212 entries, matching vod_custom_card_view at local number 212 in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/vod_custom_card_view_0", com.normevik.R.layout.vod_custom_card_view);
    }
  }
}
