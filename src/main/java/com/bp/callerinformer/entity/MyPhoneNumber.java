package com.bp.callerinformer.entity;

import com.bp.callerinformer.util.Log;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberToTimeZonesMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class stores information about phone number 
 *
 */

public class MyPhoneNumber {

	public int getId() {
		return id;
	}

	private int id;
	private Phonenumber.PhoneNumber googleNumber ;
	private PhoneNumberUtil.PhoneNumberType type;
	private String  region_code;
	private String location;
	private Set<String> timezones;
	private String carrier;
	private String rawInput;
	/**
	 * 
	 * This constructor parses the number and, if its type is not unknown,
	 * sets all needed fields.
	 *
	 * @param number raw phone number
	 * 
	 */
	public MyPhoneNumber(String number)
	{
		// With empty input every field stays null and the id stays 0.
		if (!number.isEmpty()) {
			
			rawInput = number;
			// get an instance of the Phone Number Util
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			
		
			// try to parse the number
			try {
				// A parse failure is only logged, which leaves rawInput set while type and every
				// later field stay null.
				googleNumber = phoneUtil.parseAndKeepRawInput(number, Locale.getDefault().getCountry());
				
				type = phoneUtil.getNumberType(googleNumber);
				// For an UNKNOWN type only rawInput, googleNumber and type are set; region,
				// location, time zones and carrier stay null.
				if (!PhoneNumberUtil.PhoneNumberType.UNKNOWN.equals(type)) {
					
					region_code = phoneUtil.getRegionCodeForNumber(googleNumber);
					
					PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
				
					location = geocoder.getDescriptionForValidNumber(googleNumber, Locale.getDefault());
				
					
					PhoneNumberToTimeZonesMapper timeZonesMapper = PhoneNumberToTimeZonesMapper.getInstance();
					// The TreeSet drops duplicate zone IDs and keeps them in sorted order.
					timezones = new TreeSet<String>();
					List<String> tzs = timeZonesMapper.getTimeZonesForNumber(googleNumber);
					for (String tz : tzs) {
						timezones.add(tz);
					}

					PhoneNumberToCarrierMapper carrierMapper = PhoneNumberToCarrierMapper.getInstance();

					carrierMapper.getNameForNumber(googleNumber, Locale.getDefault());
					
					// Carrier and location text follow the device's default locale.
					carrier = carrierMapper.getNameForNumber(googleNumber, Locale.getDefault());
					
				} 
			}
				catch (NumberParseException e)
				{
					Log.error("NumberParseException was thrown: " + e.toString());
				}
		}
		}
		/**
		 * The constructor never sets the id, so it is 0 until this is called.
		 */
		public void setId(int id)
		{
			this.id = id;
		}
/**
 * 
 * @return raw phone number 
 */
			public String getRawInput()
			{
				return rawInput;
			}

			/**
			 * 
			 * @return phone number type (Mobile, Fixed line etc..)
			 */
			public PhoneNumberUtil.PhoneNumberType getType() 
			{

				return type;
			}
			/**
			 * 
			 * @return region code (explained in the libPhoneNumber library)
			 */
			public String getRegion_code()
			{
				return region_code;
			}
			/**
			 * 
			 * @return full location as city, region, country etc....
			 */
			public String getLocation()
			{
				return location;
			}
			/**
			 * 
			 * @return a set of timezone for the phone number
			 */
			public Set<String> getTimezones()
			{
				return timezones;
			}
			/**
			 * 
			 * @return carrier name
			 */
			public String getCarrier()
			{
				return carrier;
			}

	}
