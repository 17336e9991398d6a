package com.att.uve;

/**
 * Keys of the remote control; digit keys report their number
 * from toString().
 */
public enum RemoteKey {
	/**
	 * Declaration order fixes ordinal() and the order of values().
	 */
	asterisk,
	pound,
	zero(0),
	one(1),
	two(2),
	three(3),
	four(4),
	five(5),
	six(6),
	seven(7),
	eight(8),
	nine(9),
	app1,
	app2,
	app3,
	app4,
	app5,
	app6,
	blue,
	green,
	red,
	yellow,
	channelup,
	channeldown,
	up,
	down,
	left,
	right,
	select,
	volumedown, 
	volumeup,
	back,	
	enter,			
	clear,
	exit,
	favorites,
	info,
	menu,
	mute,
	options,
	recordedtv,
	guide,
	help,
	recent,   
	search,
	teletext,
	vod,
	ffwd,
    rwd,  
    pause,
    play,
    playpause,
    power,
    poweron,
    stop,
    record,
    skipback,
    skipfwd,
    poweroff,
    backspace;
	
	/**
	 * Stays null for non-digit keys.
	 */
	private Integer keyCode = null;
	
	/**
	 * Constructor.
	 */
	RemoteKey(){
	}
	
	/**
	 * Constructor.
	 * 
	 * @param code  The code of the remote key
	 */
	RemoteKey(int code){
		keyCode = code;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString(){
		// Non-digit keys return their constant name, e.g. "pound"; digit keys return the number,
		// so five gives "5".
		if (keyCode == null) {
			return super.toString();
		}else{
			return keyCode.toString();
		}
	}
}
