/*
 * Static helpers for lists of float samples: extremes, shifting, scaling, normalising and Celsius
 * to Fahrenheit, plus a reader for one line of a file. Substract, Divide and the list form of
 * ConvertCelsiusToFahrenheit change and return the list passed in, while Convert builds a new
 * list. Negative values get special handling: Min skips them and Convert copies them unchanged.
 */
package com.rentevo.usemoncore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class Others {

	public static float Max(ArrayList<Float> valuelist) {
		// Starting at 1 keeps the result at 1 or more; an empty list or [0.2, 0.5] gives 1.
		float max = 1;
		for (int i = 0; i < valuelist.size(); i++)
			if (valuelist.get(i) > max)
				max = valuelist.get(i);
		return max;
	}

	public static float Min(ArrayList<Float> valuelist) {
		// Returns Float.MAX_VALUE when the list is empty or every value is negative.
		float min = Float.MAX_VALUE;
		for (int i = 0; i < valuelist.size(); i++)
			if (valuelist.get(i) < min && valuelist.get(i) >= 0)
				min = valuelist.get(i);
		return min;
	}

	public static ArrayList<Float> Substract(ArrayList<Float> valuelist,
			float value) {
		for (int i = 0; i < valuelist.size(); i++)
			valuelist.set(i, valuelist.get(i) - value);
		return valuelist;
	}

	public static ArrayList<Float> Divide(ArrayList<Float> valuelist, float divisor) {
		for (int i = 0; i < valuelist.size(); i++)
			valuelist.set(i, valuelist.get(i) / divisor);
		return valuelist;
	}

	public static float Max(ArrayList<Float> valuelist1,
			ArrayList<Float> valuelist2) {
		float max1 = Max(valuelist1);
		float max2 = Max(valuelist2);
		if (max1 > max2)
			max2 = max1;
		return max2;
	}

	public static ArrayList<Float> Convert(ArrayList<Float> valuelist,
			float max) {
		ArrayList<Float> converted = new ArrayList<Float>();
		for (int i = 0; i < valuelist.size(); i++) {
			if (valuelist.get(i) >= 0)
				converted.add(valuelist.get(i) / max);
			else
				converted.add(valuelist.get(i));
		}
		return converted;
	}

	public static String readLine(String filename) {
		File NewFile = new File(filename);
		String line = new String();
		try {
			BufferedReader br = new BufferedReader(new FileReader(NewFile));
			try {
				line = br.readLine();
			} finally {
				br.close();
			}
		} catch (IOException e) {
			// Any IOException, including a missing file, yields "-1"; an empty file yields null
			// from readLine.
			line = "-1";
		}
		return line;
	}

	public static ArrayList<Float> ConvertCelsiusToFahrenheit(
			ArrayList<Float> valuelist) {
		for (int i = 0; i < valuelist.size(); i++) {
			// For example, 100 becomes 9*100/5 + 32 = 212.
			valuelist.set(i, 9 * valuelist.get(i) / 5f + 32);
		}
		return valuelist;
	}

	public static float ConvertCelsiusToFahrenheit(float value) {
		return (9 * value / 5f + 32);
	}
}
