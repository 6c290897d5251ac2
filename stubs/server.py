#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here. Users, their followed states and device
ids, and the reported controls live in memory; states, kommuner and control types come from
data.json. Requests are the GETs that Helper.Links makes; answers are JSON.
Run: python3 stubs/server.py [port]  (8080 by default, 0 for a free one); it prints the port."""
import json
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(__file__), 'data.json'), encoding='utf-8'))
users = {}
controls = []
SUCCESS = {'status': 'success'}


def error(msg):
    return {'status': 'error', 'msg': msg}


def userinfo(user):
    return {'status': 'success',
            'userinfo': {'userid': user['id'], 'securitykey': user['key'], 'name': user['name']}}


def taken(name):
    return any(u['name'] == name for u in users.values())


def find(kind, id, **match):
    return next((x for x in DATA[kind] if x['id'] == id and all(x[k] == v for k, v in match.items())), None)


def answer(request, q):
    if request == 'signup':
        if taken(q['name']):
            return error('Brukernavnet er tatt')
        user = {'id': str(len(users) + 1), 'key': uuid.uuid4().hex, 'name': q['name'],
                'password': q['password'], 'states': set()}
        users[user['id']] = user
        return userinfo(user)
    if request == 'login':
        user = next((u for u in users.values() if u['name'] == q['name']), None)
        if user is None or user['password'] != q['password']:
            return error('Feil brukernavn eller passord')
        return userinfo(user)
    if request == 'kontroler':
        return controls
    if request == 'kommuner':
        return [{'id': k['id'], 'name': k['name']} for k in DATA['kommuner'] if k['state_id'] == q['stateid']]
    if request == 'types':
        return DATA['types']
    user = users.get(q['userid'])
    if user is None or user['key'] != q['securitykey']:
        return error('Ugyldig sikkerhetsnøkkel')
    if request == 'changeusername':
        if taken(q['name']):
            return error('Brukernavnet er tatt')
        user['name'] = q['name']
        return userinfo(user)
    if request == 'changepassword':
        user['password'] = q['password']
        return userinfo(user)
    if request in ('selectstate', 'unselectstate'):
        if find('states', q['stateid']) is None:
            return error('Ukjent fylke')
        (user['states'].add if request == 'selectstate' else user['states'].discard)(q['stateid'])
        return SUCCESS
    if request == 'states':
        return [dict(s, checked=str(s['id'] in user['states']).lower()) for s in DATA['states']]
    if request == 'device':
        user['device'] = q['regid']
        return SUCCESS
    if request == 'report':
        state = find('states', q['stateid'])
        kommune = find('kommuner', q['kommuneid'], state_id=q['stateid'])
        kind = find('types', q['typeid'])
        if state is None or kommune is None or kind is None:
            return error('Ukjent fylke, kommune eller type')
        controls.append({'date': q['date'], 'time': q['time'], 'state_name': state['name'],
                         'town_name': kommune['name'], 'type': kind['name'], 'comment': q['comment']})
        return SUCCESS
    return error('Ukjent forespørsel')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        try:
            reply = answer(url.path.strip('/'), dict(parse_qsl(url.query, keep_blank_values=True)))
        except KeyError as missing:
            reply = error('Mangler %s' % missing)
        body = json.dumps(reply).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    server = HTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print(server.server_port, flush=True)
    server.serve_forever()
