/*
 * Shows rows in a list, each with four labels: a verse line, a pronunciation line, a translation
 * line and a row number. The list asks getView for each row, and getView fills a row from the
 * three parallel arrays and the number table at that row's position.
 */
package com.evmevex.tanin.surahwaquiah;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Adapt_all extends ArrayAdapter<String> {

        String   [] gojol_n={},gojol_ucc ={} ,gojol_onubad ={};
        /**
         * Entry n holds the text of n and entry 0 is blank, so the first row shows no number and
         * row 5 shows "5".
         */
        String[] aya_num=new String[100];
        Context c;
        LayoutInflater inflater;

        /**
         * Row count comes from gojol_n_st, so the other two arrays must be at least as long.
         */
        public Adapt_all(Context c, String[] gojol_n_st, String[] gojolUcct, String[] gojolOnu) {
            super(c, R.layout.adapt_all, gojol_n_st);
            this.c = c;
            this.gojol_n = gojol_n_st;
            this.gojol_ucc = gojolUcct;
            this.gojol_onubad = gojolOnu;
            for(int hh=0;hh<100;hh++) {
                this.aya_num[hh] = hh + "";
            }
            this.aya_num[0]="";

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated, but its views are
            // looked up on every call.
            if(convertView == null) {
                inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.adapt_all, null);
            }
            ViewHolder holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvucc = convertView.findViewById(R.id.tvucc);
            holder.tvonubad = convertView.findViewById(R.id.tvonubad);
            holder.tvAyanum = convertView.findViewById(R.id.ayat_num);
            holder.tvName.setText(gojol_n[position]);
            holder.tvucc.setText(gojol_ucc[position]);
            holder.tvonubad.setText(gojol_onubad[position]);
            holder.tvAyanum.setText(aya_num[position]);
            return convertView;
        }


        public class ViewHolder {
            TextView tvName,tvucc,tvonubad,tvAyanum;
        }
    }
