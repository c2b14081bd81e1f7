#!/usr/bin/env python3
"""Stand-in for the SMS gateway (not the real service): it answers the GET requests that
SMSServiceImpl sends to SMS_URL and records each message, one JSON object a line, in the file
given as the second argument (default stubs/sms-messages.log).

    python3 stubs/sms_gateway.py [port] [file]     # port 8025 by default
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8025
LOG = sys.argv[2] if len(sys.argv) > 2 else "stubs/sms-messages.log"


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        query = {k: v[0] for k, v in parse_qs(urlparse(self.path).query).items()}
        if not query.get("mobile") or "text" not in query:
            self.send_response(400)
            self.end_headers()
            self.wfile.write(b"mobile and text are required\n")
            return
        with open(LOG, "a") as log:
            log.write(json.dumps({"mobile": query["mobile"], "text": query["text"],
                                  "senderid": query.get("senderid"), "route_id": query.get("route_id")}) + "\n")
        self.send_response(200)
        self.end_headers()
        self.wfile.write(b"OK\n")


HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
