/*
 * Lets string-based callers read a static field or call a public static method by class and member
 * name, with arguments packed into one comma-separated string. Both entry points answer with JSON
 * text of the form {"isSuccess":bool,"res":string}. res holds the value's toString, an exception's
 * text, or the member names that were searched when nothing matched.
 */
package com.norsatia.zushi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionHelper 
{
	/**
	 * wildcard is only logged; reading a field takes no arguments.
	 */
	public static String ReadStaticField(String className, String fieldName, String wildcard) throws JSONException
	{
		JSONObject ret = new JSONObject();

		StringBuilder strBuild = new StringBuilder(); 
		
		ToolActivity.Logger(String.format("ReadStaticField! className:%s fieldName:%s args:%s", className, fieldName, wildcard));

		try {
			Class<?> cls = Class.forName(className);

			// getDeclaredFields includes non-public and instance fields, but get(null) on an
			// instance field, or on one this class may not access, throws and is reported as a
			// failure.
			Field[] fieldList = cls.getDeclaredFields();
			for (Field field : fieldList)
	    	{
	    		// Names are appended before the match test, so the not-found message lists every
	    		// declared field.
	    		strBuild.append(field.getName());
	    		strBuild.append(";");
	    		if(field.getName().equals(fieldName))
	    		{
					Object return_value = field.get(null);

					ret.put("isSuccess", true);
					// A null value reads as "", as Execute does for a null return.
					ret.put("res", return_value == null ? "" : return_value.toString());

					ToolActivity.Logger(String.format("ReadStaticField ret! className:%s fieldName:%s ret:%s", className, fieldName, ret.toString()));

					return ret.toString();
	    		}
	        }
	    } 
	    catch (Exception e) 
		{
			ret.put("isSuccess", false);
	        ret.put("res", e.toString());

			ToolActivity.Logger(String.format("ReadStaticField exception! className:%s fieldName:%s ret:%s", className, fieldName, ret.toString()));

	        return ret.toString();
	    }

		ret.put("isSuccess", false);
	    ret.put("res", "not found field.field name:" + fieldName + " we have:" + strBuild.toString());

		ToolActivity.Logger(String.format("ReadStaticField err! className:%s fieldName:%s ret:%s", className, fieldName, ret.toString()));

	    return ret.toString();
	}
	
	public static String Execute(String className, String funcName, String wildcard) throws JSONException
	{
		JSONObject ret = new JSONObject();

		StringBuilder strBuild = new StringBuilder(); 
	    try 
		{
	    	ToolActivity.Logger(String.format("Execute static funcName! className:%s funcName:%s args:%s", className, funcName, wildcard));
	    	
	        Class<?> cls = Class.forName(className);

	        // getMethods returns public methods, including inherited ones. The first whose name
	        // matches is invoked, so with overloads the choice depends on the array's order.
	        Method[] methodList = cls.getMethods();
	        for (Method method : methodList)
	        {
	        	strBuild.append(method.getName());
	        	if(!method.getName().equals(funcName))
	        	{
	        		strBuild.append(";");
	        		continue;
	        	}

	        	ToolActivity.Logger(String.format("Execute static funcName start! className:%s funcName:%s args:%s", className, funcName, wildcard));
	        	
	        	Object[] argsObj = null;
            	// An empty wildcard leaves argsObj null, which invoke treats as no arguments, so
            	// only parameterless methods succeed.
            	if( wildcard.length() > 0)
            	{
            		// Splits on bare commas with no escaping: "5,hi" for (int, String) gives [5,
            		// "hi"]. Fewer values than parameters throws an index exception, which is
            		// reported as a failure; extra values are ignored.
            		String[] args = wildcard.split(",");

	            	Class<?>[] argsType = method.getParameterTypes();
	            	argsObj = new Object[argsType.length];
	            	for(int i = 0; i < argsType.length; i++)
	            		argsObj[i] = Convert(argsType[i], args[i]);
            	} 
	        	
	    	    // The receiver is null, so an instance method throws NullPointerException, which
	    	    // is caught below.
	    	    Object return_value = method.invoke(null, argsObj);
				
				ret.put("isSuccess", true);


				ret.put("res", "");

	    	    if(return_value != null)
	    	    {
	    	    	ret.put("res", return_value.toString());
	    	    }

				ToolActivity.Logger(String.format("Execute static funcName end! className:%s funcName:%s ret:%s", className, funcName, ret.toString()));

	    	    return ret.toString();
	        }
	    } 
	    catch (Exception e) 
	    {
			ret.put("isSuccess", false);
	        ret.put("res", e.toString());

			ToolActivity.Logger(String.format("Execute static funcName exception! className:%s funcName:%s ret:%s", className, funcName, ret.toString()));

	        return ret.toString();
	    }

		ret.put("isSuccess", false);
	    ret.put("res", "not found method.method name:" + funcName + " we have:" + strBuild.toString());

		ToolActivity.Logger(String.format("Execute static funcName err! className:%s funcName:%s ret:%s", className, funcName, ret.toString()));

	    return ret.toString();
	}

	/**
	 * Parses s for int, long, float and double, boxed or primitive. Every other type gets the raw
	 * string, so a boolean parameter, for example, makes invoke throw. A bad number throws
	 * NumberFormatException, which Execute reports as a failure.
	 */
	static Object Convert(Class<?> t, String s)
	{
	  String typeName = t.getName();
	  if(typeName.equals(int.class.getName()) || typeName.equals("java.lang.Integer"))
	    return Integer.parseInt(s);
	  if(typeName.equals(long.class.getName()) || typeName.equals("java.lang.Long"))
	    return Long.parseLong(s);
	  if(typeName.equals(float.class.getName()) || typeName.equals("java.lang.Float"))
	    return Float.parseFloat(s);
	  if(typeName.equals(double.class.getName()) || typeName.equals("java.lang.Double"))
	    return Double.parseDouble(s);
	  return s;
	}
	
	/**
	 * Returns the public method names, each followed by a comma, e.g. "a,b,". An unknown class
	 * throws ClassNotFoundException to the caller.
	 */
	public static String G(String className) throws ClassNotFoundException
	{
		String str="";
		
		Class<?> cls = Class.forName(className);
		for(Method method:cls.getMethods())
		{
			str += method.getName();
			str += ",";
		}
		return str;
	}
}
